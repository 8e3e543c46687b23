package unnamed;

/** A save parked until the storage permission is answered. */
public interface PendingDownloadAction {
    void run();
}
