/*
 * Robolectric tests for downloads: plain URLs go to DownloadManager with the page's cookie and
 * user agent, blob URLs are read by script in the page and returned through the AndroidDownloader
 * bridge, and data URLs are decoded and saved by the app. A small provider registered under the
 * media authority records inserted rows and files so saved bytes and column values can be checked.
 * Saving runs off the main thread, so tests wait for the toast count before checking.
 */
package id.sch.maitreyawira_tpi.sims;

import static id.sch.maitreyawira_tpi.sims.AppTestSupport.HOME;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Pair;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestSupport.RecordingWebView.class)
public class DownloadTest {

    /** MediaStore's Downloads collection, which Robolectric lacks. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Rows and files share indexes: the n-th insert gets id n and file media-n in the cache
         * directory.
         */
        final List<ContentValues> rows = new ArrayList<>();
        final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The values are copied so later changes by the caller do not alter the recorded row.
            rows.add(new ContentValues(values));
            files.add(new File(getContext().getCacheDir(), "media-" + rows.size()));
            // Ids start at 1, so openFile and update subtract 1 to index the lists.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // An id with no earlier insert throws IndexOutOfBoundsException.
            File file = files.get((int) ContentUris.parseId(uri) - 1);
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Update merges into the stored row, so a later is_pending value replaces the inserted
            // one.
            rows.get((int) ContentUris.parseId(uri) - 1).putAll(values);
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /**
     * Every enqueue throws, so the app's handling of a refused download can be tested.
     */
    @Implements(DownloadManager.class)
    public static class RefusingDownloadManager extends ShadowDownloadManager {
        @Implementation
        @Override
        protected long enqueue(DownloadManager.Request request) {
            throw new IllegalArgumentException("no downloads here");
        }
    }

    private MediaProvider media;
    private MainActivity activity;

    @Before
    public void startOnAnAppPage() {
        // The provider is registered under the media authority before the activity starts, so the
        // app's MediaStore inserts reach it.
        media = Robolectric.setupContentProvider(MediaProvider.class, "media");
        activity = AppTestSupport.start();
        // The page is on HOME so the bridge is active.
        AppTestSupport.openPage(activity, HOME + "rapor");
    }

    private DownloadListener listener() {
        return shadowOf(activity.binding.webView).getDownloadListener();
    }

    private MainActivity.DownloadBridge bridge() {
        return (MainActivity.DownloadBridge) shadowOf(activity.binding.webView).getJavascriptInterface("AndroidDownloader");
    }

    /**
     * Toasts from background saving arrive later; this waits until at least count have been shown.
     */
    private void awaitToast(int count) throws InterruptedException {
        AppTestSupport.await(() -> ShadowToast.shownToastCount() >= count);
    }

    @Test
    public void downloadAFile() throws Exception {
        // The cookie set for HOME must appear in the download request's headers.
        CookieManager.getInstance().setCookie(HOME, "laravel_session=abc");
        // The title and file name come from the Content-Disposition filename.
        listener().onDownloadStart(HOME + "files/7", "SimsAgent", "attachment; filename=\"rapor.pdf\"", "application/pdf", 10);
        DownloadManager downloads = activity.getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(0));
        assertEquals("rapor.pdf", request.getTitle().toString());
        assertEquals("application/pdf", request.getMimeType().toString());
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, request.getNotificationVisibility());
        assertTrue(request.getRequestHeaders().contains(new Pair<>("Cookie", "laravel_session=abc")));
        assertTrue(request.getRequestHeaders().contains(new Pair<>("User-Agent", "SimsAgent")));
        assertEquals("Mengunduh rapor.pdf", ShadowToast.getTextOfLatestToast());

        // A blob URL is readable only inside its page, so the app evaluates a script there that
        // fetches it and passes the result to onBlobData.
        listener().onDownloadStart("blob:" + HOME + "1f2e", "SimsAgent", null, "image/png", 4);
        String script = AppTestSupport.scripts(activity).get(AppTestSupport.scripts(activity).size() - 1);
        assertTrue(script.contains("fetch(" + JSONObject.quote("blob:" + HOME + "1f2e") + ")"));
        assertTrue(script.contains("AndroidDownloader.onBlobData(f.result"));
        // The bridge saves on a worker; the name gets date and time stamps and an extension from
        // the MIME type.
        bridge().onBlobData("data:image/png;base64,iVBORw0K", "image/png");
        awaitToast(2);
        String saved = ShadowToast.getTextOfLatestToast();
        // Eight-digit date, six-digit time, then the png extension.
        assertTrue(saved, saved.matches("Mengunduh Brightvale_\\d{8}_\\d{6}\\.png"));
        assertEquals(saved.substring("Mengunduh ".length()), media.rows.get(0).getAsString("_display_name"));
        // is_pending 0 means the row was completed after writing and is visible to other apps.
        assertEquals(Integer.valueOf(0), media.rows.get(0).getAsInteger("is_pending"));
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10}, Files.readAllBytes(media.files.get(0).toPath()));

        // Percent escapes become raw bytes, so %E9 lands in the file as the single byte 0xE9 and
        // %0A as a newline.
        listener().onDownloadStart("data:text/csv;charset=windows-1252,nama%3Bnilai%0AAn%E9;90", "SimsAgent", null, "text/csv", 11);
        awaitToast(3);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(".csv"));
        assertArrayEquals("nama;nilai\nAn\u00e9;90".getBytes(StandardCharsets.ISO_8859_1), Files.readAllBytes(media.files.get(1).toPath()));
    }

    @Test
    public void unreadableBlobsShowTheFailedToast() throws Exception {
        // Every failure path ends in toast 0x7f12005d.
        String failed = activity.getString(0x7f12005d);
        bridge().onBlobFailed();
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        // Invalid base64 and text that is not a data URL both fail once the worker runs, and no
        // row is inserted.
        bridge().onBlobData("data:image/png;base64,A", "image/png");
        awaitToast(2);
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        bridge().onBlobData("not a data url", "image/png");
        awaitToast(3);
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertTrue(media.rows.isEmpty());
    }

    @Test
    public void bridgeIsOffAwayFromTheAppHost() throws Exception {
        // Off the app host both bridge methods do nothing: no toast after a wait and idle, and no
        // rows.
        AppTestSupport.openPage(activity, "https://example.org/");
        bridge().onBlobFailed();
        bridge().onBlobData("data:text/plain,hai", "text/plain");
        // A fixed sleep rather than await, since the expected outcome is that nothing happens.
        Thread.sleep(100);
        AppTestSupport.idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(media.rows.isEmpty());
    }

    /**
     * Only this test replaces the DownloadManager shadow, so every enqueue throws.
     */
    @Test
    @Config(shadows = {AppTestSupport.RecordingWebView.class, RefusingDownloadManager.class})
    public void refusedDownloadShowsTheFailedToast() {
        // The thrown exception is reported through the failed-download toast.
        listener().onDownloadStart(HOME + "files/7", "SimsAgent", null, "application/pdf", 10);
        assertEquals(activity.getString(0x7f12005d), ShadowToast.getTextOfLatestToast());
    }
}
