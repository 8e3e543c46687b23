/*
 * Robolectric tests of how the activity answers a page's file input and camera requests. start
 * registers an activity that handles image capture, so a camera can be offered, and then starts
 * MainActivity; input builds the FileChooserParams a page would pass, and page collects each
 * answer into answers in arrival order. Each chooser the activity launches is taken with
 * chooser(), answered through receiveResult, and its Uri array checked. The photo test writes
 * through the returned content URI and reads the file back through the FileProvider, while the
 * PermissionRequest tests check which origins and resources get the camera.
 */
package id.sch.maitreyawira_tpi.sims;

import static id.sch.maitreyawira_tpi.sims.AppTestSupport.HOME;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestSupport.RecordingWebView.class)
public class UploadTest {
    private static final String CAMERA = "android.permission.CAMERA";

    /** What the page hands over: one answer list per file input. */
    private final List<Uri[]> answers = new ArrayList<>();
    /**
     * A method reference, so every answer, including a null one, becomes a new entry in answers.
     */
    private final ValueCallback<Uri[]> page = answers::add;
    private MainActivity activity;

    private static WebChromeClient.FileChooserParams input(boolean multiple, String... types) {
        return new WebChromeClient.FileChooserParams() {
            // Only the mode and accept types vary; capture is off and createIntent returns null in
            // every test.
            public int getMode() { return multiple ? MODE_OPEN_MULTIPLE : MODE_OPEN; }
            public String[] getAcceptTypes() { return types; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }

    @Before
    public void start() {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        // Registered before start so the fake camera is already resolvable when the activity
        // builds its chooser; the filter needs CATEGORY_DEFAULT to match an implicit
        // ACTION_IMAGE_CAPTURE intent.
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
        activity = AppTestSupport.start();
    }

    private Intent chooser() {
        // Takes and removes the next started activity, so each call sees a new chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(0x7f12006f), chooser.getStringExtra(Intent.EXTRA_TITLE));
        return chooser;
    }

    @Test
    public void uploadFilesFromAPage() {
        assertTrue(AppTestSupport.chrome(activity).onShowFileChooser(activity.binding.webView, page, input(false, "application/pdf")));
        Intent chooser = chooser();
        Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("application/pdf", picker.getType());
        // A single PDF input gets no multiple flag and no camera entry among the initial intents.
        assertFalse(picker.hasExtra(Intent.EXTRA_ALLOW_MULTIPLE));
        assertNull(chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS));
        Uri picked = Uri.parse("content://com.android.providers.downloads/document/12");
        // A single pick comes back as the result's data URI and is passed to the page as a
        // one-element array.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, answers.get(0));

        AppTestSupport.chrome(activity).onShowFileChooser(activity.binding.webView, page, input(true, "application/pdf", " ", "text/csv"));
        chooser = chooser();
        picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("*/*", picker.getType());
        assertArrayEquals(new String[]{"application/pdf", "text/csv"}, picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // Several picks arrive as ClipData with no data URI; the page gets them in clip order.
        ClipData clip = ClipData.newRawUri("", Uri.parse("content://docs/1"));
        clip.addItem(new ClipData.Item(Uri.parse("content://docs/2")));
        Intent several = new Intent();
        several.setClipData(clip);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, several);
        assertArrayEquals(new Uri[]{Uri.parse("content://docs/1"), Uri.parse("content://docs/2")}, answers.get(1));
    }

    @Test
    public void cameraPhotoGoesBackToThePage() throws Exception {
        // Granted up front, so no permission dialog comes before the chooser and its camera entry.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        AppTestSupport.chrome(activity).onShowFileChooser(activity.binding.webView, page, input(false, "image/*"));
        Intent chooser = chooser();
        Intent capture = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        // The photo target is a content URI of the app's file provider under the uploads root,
        // named IMG_ with digits and .jpg.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(output.toString(), output.toString().matches(
                "content://id\\.sch\\.maitreyawira_tpi\\.sims\\.fileprovider/uploads/IMG_\\d+\\.jpg"));
        // Takes the camera's place by writing three bytes through the provider URI.
        try (OutputStream camera = activity.getContentResolver().openOutputStream(output)) {
            camera.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 7});
        }
        // The camera result carries no data intent here, and the page still gets the output URI.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{output}, answers.get(0));
        try (InputStream photo = activity.getContentResolver().openInputStream(answers.get(0)[0])) {
            assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8, 7}, photo.readAllBytes());
        }
        // Type, display name and size come from the FileProvider: the .jpg extension, the last
        // path segment and the 3 bytes written.
        assertEquals("image/jpeg", activity.getContentResolver().getType(output));
        try (Cursor row = activity.getContentResolver().query(output, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(output.getLastPathSegment(), row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(3, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void cameraIsAskedForAndLeftOutWhenRefused() {
        AppTestSupport.chrome(activity).onShowFileChooser(activity.binding.webView, page, input(false));
        assertArrayEquals(new String[]{CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        AppTestSupport.answerPermissions(activity, false);
        Intent chooser = chooser();
        assertEquals("*/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        assertNull(chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS));
    }

    @Test
    public void cancelledAndRepeatedChoosersAnswerNull() {
        // The second request, while the first chooser is open, gives one null answer at once and
        // starts a second chooser.
        AppTestSupport.chrome(activity).onShowFileChooser(activity.binding.webView, page, input(false, "text/plain"));
        AppTestSupport.chrome(activity).onShowFileChooser(activity.binding.webView, page, input(false, "text/plain"));
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
        // Drops the first chooser so chooser() returns the second.
        shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled result is answered with null even though it carries a data URI.
        shadowOf(activity).receiveResult(chooser(), Activity.RESULT_CANCELED, new Intent().setData(Uri.parse("content://x/1")));
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
    }

    /**
     * Records what the activity does with a page's request: the resources granted or whether it
     * was denied.
     */
    private static final class CameraRequest extends PermissionRequest {
        final String origin;
        final String[] resources;
        String[] granted;
        boolean denied;

        CameraRequest(String origin, String... resources) {
            this.origin = origin;
            this.resources = resources;
        }

        public Uri getOrigin() { return Uri.parse(origin); }
        public String[] getResources() { return resources; }
        public void grant(String[] resources) { granted = resources; }
        public void deny() { denied = true; }
    }

    @Test
    public void letAPageUseTheCamera() {
        CameraRequest request = new CameraRequest(HOME, PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        // From the app host, a video request without CAMERA asks for it; the grant passes
        // RESOURCE_VIDEO_CAPTURE back to the page.
        AppTestSupport.chrome(activity).onPermissionRequest(request);
        assertArrayEquals(new String[]{CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        AppTestSupport.answerPermissions(activity, true);
        assertArrayEquals(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE}, request.granted);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // With CAMERA already held, a request from kelas.localhost is granted without a permission
        // answer.
        CameraRequest again = new CameraRequest("https://kelas.localhost/", PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        AppTestSupport.chrome(activity).onPermissionRequest(again);
        assertArrayEquals(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE}, again.granted);
    }

    @Test
    public void pageCameraRequestsThatAreDenied() {
        CameraRequest refused = new CameraRequest(HOME, PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        AppTestSupport.chrome(activity).onPermissionRequest(refused);
        AppTestSupport.answerPermissions(activity, false);
        assertTrue(refused.denied);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        CameraRequest elsewhere = new CameraRequest("https://example.org/", PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        // A foreign origin is denied even with CAMERA held, and so is a microphone request from
        // the app host.
        AppTestSupport.chrome(activity).onPermissionRequest(elsewhere);
        assertTrue(elsewhere.denied);
        CameraRequest microphone = new CameraRequest(HOME, PermissionRequest.RESOURCE_AUDIO_CAPTURE);
        AppTestSupport.chrome(activity).onPermissionRequest(microphone);
        assertTrue(microphone.denied);

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CAMERA);
        CameraRequest cancelled = new CameraRequest(HOME, PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        AppTestSupport.chrome(activity).onPermissionRequest(cancelled);
        // Cancelling the pending request clears activity.permissionRequest, so the later grant
        // reaches nothing and granted stays null.
        AppTestSupport.chrome(activity).onPermissionRequestCanceled(cancelled);
        assertNull(activity.permissionRequest);
        AppTestSupport.answerPermissions(activity, true);
        assertNull(cancelled.granted);
    }
}
