package id.sch.maitreyawira_tpi.sims;

/** A bridge call moved to the UI thread: 0 blob failed, 1 location request. */
public final class BridgeUiTask implements Runnable {
    private final MainActivity activity;
    private final int kind;

    public BridgeUiTask(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            MainActivity.DownloadBridge.runBlobFailed(activity);
        } else {
            MainActivity.LocationBridge.runRequest(activity);
        }
    }
}
