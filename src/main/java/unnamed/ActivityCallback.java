package unnamed;

import android.location.Location;

import id.sch.maitreyawira_tpi.sims.MainActivity;

import kotlin.jvm.functions.Function1;

/**
 * 3: a current fix goes to the page; with none, the client's last known fix does, when there is
 * one. 4: a page's biometric prompt result goes back to the page under its request id.
 */
public final class ActivityCallback implements Function1, ResultCallback {
    private final MainActivity activity;
    private final FusedLocationClient client;
    private final String requestId;

    public ActivityCallback(MainActivity activity, int kind, FusedLocationClient client) {
        this.activity = activity;
        this.client = client;
        this.requestId = null;
    }

    public ActivityCallback(MainActivity activity, String requestId, int kind) {
        this.activity = activity;
        this.client = null;
        this.requestId = requestId;
    }

    @Override
    public Object invoke(Object fix) {
        if (fix != null) {
            activity.sendLocationToWeb((Location) fix);
            return null;
        }
        client.getLastLocation().addOnSuccessListener(Tasks.MAIN_THREAD, last -> {
            if (last != null) {
                activity.sendLocationToWeb((Location) last);
            }
            return null;
        });
        return null;
    }

    @Override
    public void onResult(Boolean success, int code, String error) {
        activity.notifyAuthResult(requestId, success, error, code);
    }
}
