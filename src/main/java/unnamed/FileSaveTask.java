/*
 * Runs on a worker thread. Toasts and failure handling are posted back to the UI thread.
 */
package unnamed;

import android.net.Uri;
import android.util.Base64;
import android.widget.Toast;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import id.sch.maitreyawira_tpi.sims.BridgeUiTask;
import id.sch.maitreyawira_tpi.sims.MainActivity;

/** Decodes a data URL (base64 or percent-encoded) and saves it to Downloads, off the UI thread. */
public final class FileSaveTask implements Runnable {
    private final String data;
    private final MainActivity activity;
    private final String mimeType;

    public FileSaveTask(String data, MainActivity activity, String mimeType, int kind) {
        this.data = data;
        this.activity = activity;
        this.mimeType = mimeType;
    }

    @Override
    public void run() {
        try {
            // Without a comma indexOf returns -1, substring(0, -1) throws, and the failure path
            // runs.
            int comma = data.indexOf(',');
            String header = data.substring(0, comma);
            String payload = data.substring(comma + 1);
            // The base64 branch is chosen when the header ends in ";base64", as in
            // "data:image/png;base64".
            byte[] bytes = header.endsWith(";base64")
                    ? Base64.decode(payload, Base64.DEFAULT)
                    // Each %XX is one byte; other characters are escaped as their UTF-8 bytes first.
                    : URLDecoder.decode(Uri.encode(payload, "%"), StandardCharsets.ISO_8859_1).getBytes(StandardCharsets.ISO_8859_1);
            String fileName = MainActivity.generateFileName(mimeType);
            activity.writeDownloadFile(bytes, fileName, mimeType);
            activity.runOnUiThread(() -> Toast.makeText(activity, activity.getString(2131886177, fileName), Toast.LENGTH_SHORT).show());
        } catch (Exception e) {
            // Any exception from decoding or writing ends here. BridgeUiTask kind 0 runs
            // DownloadBridge.runBlobFailed on the UI thread.
            activity.runOnUiThread(new BridgeUiTask(activity, 0));
        }
    }
}
