/*
 * A save parked until the storage permission is answered. When run, for example by result callback
 * 6 after a grant, it passes its data URL and MIME type to saveBlob.
 */
package unnamed;

import id.sch.maitreyawira_tpi.sims.MainActivity;

public final class PendingFileWrite implements PendingDownloadAction {
    private final MainActivity activity;
    private final String data;
    private final String mimeType;

    public PendingFileWrite(MainActivity activity, String data, String mimeType) {
        this.activity = activity;
        this.data = data;
        this.mimeType = mimeType;
    }

    @Override
    public void run() {
        activity.saveBlob(data, mimeType);
    }
}
