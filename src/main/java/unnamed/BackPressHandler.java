/*
 * Reads the activity's customView and binding each time it runs, so it always follows the current
 * fullscreen state and the WebView's history.
 */
package unnamed;

import id.sch.maitreyawira_tpi.sims.MainActivity;

/** System back: leaves fullscreen video first, then goes back in history, then closes. */
public final class BackPressHandler implements Runnable {
    private final MainActivity activity;

    public BackPressHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Leaving fullscreen uses up the whole press, so the page does not also navigate back.
        if (activity.customView != null) {
            MainActivity.hideCustomView(activity, true);
            return;
        }
        MainBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
