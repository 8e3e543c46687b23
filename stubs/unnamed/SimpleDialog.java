// Stand-in for AppCompat's AlertDialog: a framework AlertDialog showing the builder's view.
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public final class SimpleDialog extends AlertDialog {

    public SimpleDialog(Context context, View view) {
        super(context);
        setView(view);
    }
}
