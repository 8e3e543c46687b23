/*
 * A tap on any view this listener is attached to dismisses the dialog it was given.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/** Closes the dialog. */
public final class DialogClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public DialogClickListener(int kind, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
