// Stand-in for Play services' fused location client: current and last fixes come from the
// framework LocationManager.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public final class FusedLocationClient {
    public static final Object API = new Object();

    public final Context context;

    public FusedLocationClient(Context context, Activity activity, Object api, Object options, Object settings) {
        this.context = context;
    }

    public Task doApiCall(int method, LocationRequestCallback call) {
        TaskCompletionSource completion = new TaskCompletionSource();
        call.run(context, completion);
        return completion.task;
    }

    /** The newest last known fix of the enabled providers, or null. */
    public Task getLastLocation() {
        TaskCompletionSource completion = new TaskCompletionSource();
        try {
            LocationManager manager = context.getSystemService(LocationManager.class);
            Location best = null;
            // Picks the newest fix across enabled providers, while Play services returns the fused
            // provider's last fix.
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
            completion.trySetResult(best);
        } catch (RuntimeException e) {
            completion.trySetException(e);
        }
        return completion.task;
    }
}
