// Stand-in for Play services' current-location call: one framework getCurrentLocation from the
// fused provider, else gps, else network, cancelled with the token.
package unnamed;

import android.content.Context;
import android.location.LocationManager;
import android.os.CancellationSignal;

import java.util.List;

public final class LocationRequestCallback {
    private final CancellationTokenSource cancellation;

    public LocationRequestCallback(LocationRequest request, int kind, CancellationTokenSource cancellation) {
        this.cancellation = cancellation;
    }

    public void run(Context context, TaskCompletionSource completion) {
        try {
            LocationManager manager = context.getSystemService(LocationManager.class);
            List<String> enabled = manager.getProviders(true);
            String provider = enabled.contains("fused") ? "fused" : enabled.contains("gps") ? "gps" : "network";
            CancellationSignal signal = new CancellationSignal();
            ((Task) cancellation.token).addOnCompleteListener(Runnable::run, token -> {
                signal.cancel();
                return null;
            });
            manager.getCurrentLocation(provider, signal, context.getMainExecutor(), completion::trySetResult);
        } catch (RuntimeException e) {
            completion.trySetException(e);
        }
    }
}
