/*
 * Handles the app-lock offer's setup button and ends in one of two ways, chosen by noneEnrolled.
 * In both cases the result is the same "app_lock_enabled" preference that result callback 0 sets.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.provider.Settings;
import android.view.View;

import id.sch.maitreyawira_tpi.sims.MainActivity;

/**
 * Turns the app lock on from the offer: with no biometrics enrolled it opens enrolment (callback 0
 * turns the lock on on return), otherwise a prompt confirms it.
 */
public final class SetupClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final boolean noneEnrolled;
    private final MainActivity activity;

    public SetupClickListener(Dialog dialog, boolean noneEnrolled, MainActivity activity) {
        this.dialog = dialog;
        this.noneEnrolled = noneEnrolled;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // BIOMETRIC_WEAK allows any enrolled biometric class. The dialog closes at once, and the
        // lock is turned on later by the settings result.
        if (noneEnrolled) {
            Intent enroll = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
            enroll.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED, BiometricManager.Authenticators.BIOMETRIC_WEAK);
            activity.settingsLauncher.launch(enroll);
            dialog.dismiss();
            return;
        }
        // Both nulls are optional prompt texts. A failed or cancelled prompt leaves the dialog
        // open and the lock off, so the user can try again.
        activity.showBiometricPrompt(activity.getString(2131886127), null, null, activity.getString(2131886111),
                (success, code, error) -> {
                    if (success) {
                        activity.getSharedPreferences("biometric_prefs", 0).edit().putBoolean("app_lock_enabled", true).apply();
                        dialog.dismiss();
                    }
                });
    }
}
