/*
 * Picks a save path for each download from the URL's scheme prefix. blob: data is read inside the
 * page and comes back through the AndroidDownloader JavaScript interface. data: URLs are decoded
 * locally, and any other URL is handed to the activity's download method together with the request
 * headers.
 */
package unnamed;

import android.webkit.DownloadListener;

import org.json.JSONObject;

import id.sch.maitreyawira_tpi.sims.MainActivity;

/**
 * blob: URLs are read by the page itself and handed to AndroidDownloader as a data URL; data: URLs
 * are saved directly; anything else goes to DownloadManager.
 */
public final class DownloadListenerImpl implements DownloadListener {
    private final MainActivity activity;

    public DownloadListenerImpl(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // A blob URL can only be read from the document that created it, so the page itself
        // fetches it.
        if (url.startsWith("blob:")) {
            MainBinding binding = activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitialized("binding");
                throw null;
            }
            // JSONObject.quote makes each value a valid JavaScript string literal. A null MIME
            // type becomes "", which is falsy, so the blob's own type (for example "image/png") is
            // used instead. Both the fetch failure and the read failure report onBlobFailed.
            String script = "(function () {\n"
                    + "  fetch(" + JSONObject.quote(url) + ").then(function (r) { return r.blob(); }).then(function (b) {\n"
                    + "    var f = new FileReader();\n"
                    + "    f.onloadend = function () { AndroidDownloader.onBlobData(f.result, " + JSONObject.quote(mimeType == null ? "" : mimeType) + " || b.type); };\n"
                    + "    f.onerror = function () { AndroidDownloader.onBlobFailed(); };\n"
                    + "    f.readAsDataURL(b);\n"
                    + "  }).catch(function () { AndroidDownloader.onBlobFailed(); });\n"
                    + "})();";
            // The script's return value is not used. Its results arrive only through the bridge
            // calls.
            binding.webView.evaluateJavascript(script, null);
        } else if (url.startsWith("data:")) {
            activity.saveBlob(url, mimeType);
        } else {
            activity.startDownload(url, userAgent, contentDisposition, mimeType);
        }
    }
}
