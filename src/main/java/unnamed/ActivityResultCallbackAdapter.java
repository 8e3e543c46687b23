/*
 * Routes several unrelated activity results through one class, and the kind fixed at construction
 * picks the branch. invoke() takes the raw result, whose type depends on the kind: a Map from
 * permission to grant, a Boolean, an ActivityResult or a String token. onResult() takes the
 * app-lock prompt's outcome. Most branches read a pending value that MainActivity or
 * MainWebChromeClient parked and clear it, so a stale request is never answered twice.
 */
package unnamed;

import android.app.Instrumentation;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.widget.Toast;

import java.util.Map;

import id.sch.maitreyawira_tpi.sims.MainActivity;

import kotlin.jvm.functions.Function1;

/**
 * The activity's result callbacks: 0 back from biometric enrolment, 1 location permissions,
 * 2 camera permission for the file chooser, 3 location permissions for the page's geolocation
 * prompt, 4 file chooser result, 5 camera permission for the page, 6 storage permission, 8 the
 * push token, 9 the app-lock prompt.
 */
public final class ActivityResultCallbackAdapter implements Function1, ResultCallback {
    private final MainActivity activity;
    private final int kind;

    public ActivityResultCallbackAdapter(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * A result of the wrong type for the kind fails its cast. Kinds without a case, such as 7, do
     * nothing.
     */
    @Override
    public Object invoke(Object result) {
        switch (kind) {
            case 0:
                // Availability is checked again because the user may come back from enrolment
                // without having enrolled anything.
                if (activity.isBiometricAvailable()) {
                    activity.getSharedPreferences("biometric_prefs", 0).edit().putBoolean("app_lock_enabled", true).apply();
                }
                break;
            case 1:
                // One grant is enough: fine denied and coarse granted still requests a location.
                if (((Map) result).containsValue(Boolean.TRUE)) {
                    activity.requestLocation();
                }
                break;
            case 2:
                // The field is cleared before use, so a repeated result finds null and opens
                // nothing.
                FileChooserParams params = activity.pendingChooserParams;
                activity.pendingChooserParams = null;
                if (params != null) {
                    activity.openFileChooser(params, (Boolean) result);
                }
                break;
            case 3:
                if (activity.geolocationCallback != null) {
                    activity.geolocationCallback.invoke(activity.pendingUrl, ((Map) result).containsValue(Boolean.TRUE), false);
                }
                // Both fields are cleared even when no callback was waiting.
                activity.geolocationCallback = null;
                activity.pendingUrl = null;
                break;
            case 4:
                deliverChosenFiles((Instrumentation.ActivityResult) result);
                break;
            case 5:
                PermissionRequest request = activity.permissionRequest;
                activity.permissionRequest = null;
                // Grants only when a request is still pending and the camera permission was
                // granted. A pending request is denied otherwise.
                if (request != null && (Boolean) result) {
                    request.grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE});
                } else if (request != null) {
                    request.deny();
                }
                break;
            case 6:
                PendingDownloadAction action = activity.pendingDownloadAction;
                activity.pendingDownloadAction = null;
                // On a denial the parked save is dropped with a toast. On a grant it runs once.
                if (!(Boolean) result) {
                    Toast.makeText(activity, 2131886173, Toast.LENGTH_SHORT).show();
                } else if (action != null) {
                    action.run();
                }
                break;
            case 8:
                String token = (String) result;
                String stored = activity.getSharedPreferences("fcm_prefs", 0).getString("token", null);
                // A changed token is stored with "registered" reset to false. registerFcmToken is
                // called whether or not the token changed.
                if (!token.equals(stored)) {
                    activity.getSharedPreferences("fcm_prefs", 0).edit().putString("token", token).putBoolean("registered", false).apply();
                }
                activity.registerFcmToken();
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * -1 is RESULT_OK. Clip items (a multiple pick) come first, then a single data URI, then the
     * camera capture URI. A cancel or an empty result gives null, which WebView reads as
     * cancelled.
     */
    private void deliverChosenFiles(Instrumentation.ActivityResult result) {
        Uri[] uris = null;
        Intent data = result.getResultData();
        if (result.getResultCode() == -1) {
            ClipData clip = data != null ? data.getClipData() : null;
            if (clip != null) {
                uris = new Uri[clip.getItemCount()];
                for (int i = 0; i < uris.length; i++) {
                    uris[i] = clip.getItemAt(i).getUri();
                }
            } else if (data != null && data.getData() != null) {
                uris = new Uri[]{data.getData()};
            } else if (activity.cameraImageUri != null) {
                uris = new Uri[]{activity.cameraImageUri};
            }
        }
        if (activity.filePathCallback != null) {
            activity.filePathCallback.onReceiveValue(uris);
        }
        // Cleared so that the next file input starts with no callback and no stale capture URI.
        activity.filePathCallback = null;
        activity.cameraImageUri = null;
    }

    /** 9: the app-lock prompt's outcome: unlock, or close the app. */
    @Override
    public void onResult(Boolean success, int code, String error) {
        // The code and error are ignored. Any failure, including the user cancelling the prompt,
        // closes the activity.
        if (success) {
            activity.showLockControls();
            activity.hideAppLockOverlay();
        } else {
            activity.finish();
        }
    }
}
