// Stand-in for AndroidX WebViewCompat.addDocumentStartJavaScript, where the feature is missing.
package unnamed;

import android.webkit.WebView;

import java.util.Set;

public final class WebViewScriptInjector {

    public static void addDocumentStartScript(WebView webView, String script, Set allowedOriginRules) {
        throw new UnsupportedOperationException("DOCUMENT_START_SCRIPT is not supported by this WebView");
    }
}
