/*
 * Click handler that stores a dismissal flag in the biometric_prefs preferences and then closes
 * the dialog it was built with.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import id.sch.maitreyawira_tpi.sims.MainActivity;

/** Closes the app-lock offer for good. */
public final class SkipClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final Dialog dialog;

    public SkipClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Mode 0 is MODE_PRIVATE; apply() updates the in-memory value at once and writes to disk
        // later.
        activity.getSharedPreferences("biometric_prefs", 0).edit().putBoolean("lock_prompt_dismissed", true).apply();
        dialog.dismiss();
    }
}
