// Stand-in for AppCompat AlertDialog.Builder.
package unnamed;

import android.content.Context;

public final class DialogBuilder {
    public final DialogParams params = new DialogParams();
    private final Context context;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Only the custom view is carried over.
     */
    public SimpleDialog create() {
        return new SimpleDialog(context, params.view);
    }
}
