/*
 * Helpers that start MainActivity the way the launcher does, answer its runtime-permission
 * request, and simulate page loads by calling the activity's WebView client by hand, because
 * Robolectric's WebView does not load pages. RecordingWebView must be listed in each test's
 * @Config shadows, since scripts() casts to it. Time is controlled by running the paused main
 * looper with idle and idleFor, and await polls a condition for work done on other threads.
 */
package id.sch.maitreyawira_tpi.sims;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

/** Starts the app as Android does and plays the page's part; the WebView shadow keeps every script. */
public final class AppTestSupport {
    /**
     * Base URL the tests treat as the app's own host; paths are appended to it.
     */
    public static final String HOME = "https://localhost/";

    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Every script in call order, never cleared during a test; callers read the last entry for
         * the latest reply.
         */
        public final List<String> scripts = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            // The base shadow still handles the call after it is logged.
            super.evaluateJavascript(script, callback);
        }
    }

    /**
     * The package manager's launch intent carries the launcher action and category, so the
     * activity starts as from the home screen.
     */
    public static Intent launcherIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("id.sch.maitreyawira_tpi.sims");
    }

    /** Starts the app and answers its notification-permission dialog with a refusal. */
    public static ActivityController<MainActivity> start(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible; the permission request is
        // answered after it, because answerPermissions reads the request made during those steps.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        answerPermissions(controller.get(), false);
        return controller;
    }

    /** Answers the open runtime-permission dialog as the system does. */
    public static void answerPermissions(MainActivity activity, boolean granted) {
        // If the activity made no permission request this is null and the line throws.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        // 0 is PERMISSION_GRANTED and -1 PERMISSION_DENIED, one entry for each asked permission.
        Arrays.fill(results, granted ? 0 : -1);
        if (granted) {
            // Granting also marks the permissions as held by the application, so later permission
            // checks agree with the reply.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        }
        // receiveResult is matched against the intent the request started; this action and package
        // reproduce it, and the extras carry names and results in the format the system returns.
        Intent dialog = new Intent(PackageManager.ACTION_REQUEST_PERMISSIONS)
                .setPackage(activity.getPackageManager().getPermissionControllerPackageName());
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    public static MainActivity start() {
        return start(launcherIntent()).get();
    }

    /**
     * Works only while RecordingWebView is the active WebView shadow; otherwise the cast fails.
     */
    public static List<String> scripts(MainActivity activity) {
        return ((RecordingWebView) Shadow.extract(activity.binding.webView)).scripts;
    }

    /**
     * The clients come from the shadow and are cast to the app's own types so tests can call their
     * callbacks directly.
     */
    public static MainWebViewClient client(MainActivity activity) {
        return (MainWebViewClient) shadowOf(activity.binding.webView).getWebViewClient();
    }

    public static MainWebChromeClient chrome(MainActivity activity) {
        return (MainWebChromeClient) shadowOf(activity.binding.webView).getWebChromeClient();
    }

    /** The page at url loads and finishes, as the WebView reports it. */
    public static void openPage(MainActivity activity, String url) {
        // loadUrl alone only records the URL; the started and finished callbacks are then called
        // by hand in the order a real WebView uses, and queued main-thread work is drained.
        activity.binding.webView.loadUrl(url);
        client(activity).onPageStarted(activity.binding.webView, url, null);
        client(activity).onPageFinished(activity.binding.webView, url);
        idle();
    }

    /**
     * Runs every task already due on the paused main looper without moving its clock.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the looper clock by millis, running each task that comes due on the way.
     */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for work on another thread, running the main looper meanwhile. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds, idling the main looper each round so
        // results posted back from a worker can run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // One last check after the loop, so a condition met in the final round still passes.
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /**
     * A minimal request: GET, no redirect, a user gesture and no headers; only the URL and
     * main-frame flag vary.
     */
    public static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
