/*
 * Converts the platform prompt callbacks into ResultCallback calls. Success gives (TRUE, 0, null)
 * and an error gives (FALSE, the platform code, its message or null). isAuthenticating is cleared
 * before the result is passed on, so the receiver sees the prompt as already ended.
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;

import id.sch.maitreyawira_tpi.sims.MainActivity;

/** Ends the prompt's busy state and passes its outcome on; a single failed try leaves it up. */
public final class BiometricCallbackAdapter extends BiometricPrompt.AuthenticationCallback {
    private final MainActivity activity;
    private final ResultCallback resultCallback;

    public BiometricCallbackAdapter(MainActivity activity, ResultCallback resultCallback) {
        this.activity = activity;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        activity.isAuthenticating = false;
        resultCallback.onResult(Boolean.TRUE, 0, null);
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        activity.isAuthenticating = false;
        resultCallback.onResult(Boolean.FALSE, errorCode, errString != null ? errString.toString() : null);
    }
}
