// Stand-in for Play services' current-location call: one framework getCurrentLocation from the
// fused provider, else gps, else network.
package unnamed;

import android.content.Context;
import android.location.LocationManager;

import java.util.List;

public final class LocationRequestCallback {
    /**
     * Drops the request and token, so priority, timeout and cancelling, which Play services
     * applies, do nothing here.
     */
    public LocationRequestCallback(LocationRequest request, int kind, CancellationTokenSource cancellation) {
    }

    public void run(Context context, TaskCompletionSource completion) {
        try {
            LocationManager manager = context.getSystemService(LocationManager.class);
            List<String> enabled = manager.getProviders(true);
            String provider = enabled.contains("fused") ? "fused" : enabled.contains("gps") ? "gps" : "network";
            manager.getCurrentLocation(provider, null, context.getMainExecutor(), completion::trySetResult);
        } catch (RuntimeException e) {
            completion.trySetException(e);
        }
    }
}
