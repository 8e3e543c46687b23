/*
 * Enables Safe Browsing on a WebView's settings, a call that needs API level 26 or later.
 */
package unnamed;

import android.webkit.WebSettings;

public final class WebSettingsCompat {

    public static void applyOreoSettings(WebSettings settings) {
        settings.setSafeBrowsingEnabled(true);
    }
}
