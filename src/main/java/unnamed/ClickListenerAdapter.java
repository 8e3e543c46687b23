/*
 * Handles all four bar buttons in one class, with the kind chosen at construction.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;

import id.sch.maitreyawira_tpi.sims.MainActivity;

/** The bar's buttons: 0 home, 1 location, 2 forward, 3 back. */
public final class ClickListenerAdapter implements View.OnClickListener {
    private final MainActivity activity;
    private final int kind;

    public ClickListenerAdapter(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.reloadHome();
            return;
        }
        if (kind == 1) {
            MainActivity.LocationBridge.runRequest(activity);
            return;
        }
        // The binding is needed only for forward and back, so home and location return before it
        // is checked.
        MainBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        WebView webView = binding.webView;
        // A tap with no history entry in that direction does nothing. Kinds above 3 also fall
        // through and do nothing.
        if (kind == 2 && webView.canGoForward()) {
            webView.goForward();
        } else if (kind == 3 && webView.canGoBack()) {
            webView.goBack();
        }
    }
}
