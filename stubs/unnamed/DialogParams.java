// Stand-in for AppCompat AlertController.AlertParams: the custom view.
package unnamed;

import android.view.View;

public final class DialogParams {
    public View view;
}
