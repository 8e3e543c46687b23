/*
 * Robolectric tests for app launch: the first load of HOME, WebView settings, the splash screen
 * and how long it stays, the four JavaScript bridges and the notification channel, then what a
 * recreated activity skips.
 */
package id.sch.maitreyawira_tpi.sims;

import static id.sch.maitreyawira_tpi.sims.AppTestSupport.HOME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.view.View;
import android.webkit.WebSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestSupport.RecordingWebView.class)
public class AppStartTest {

    @Test
    public void openTheApp() {
        MainActivity activity = AppTestSupport.start();
        ShadowWebView web = shadowOf(activity.binding.webView);
        // A launch with no url extra loads HOME itself.
        assertEquals(HOME, web.getLastLoadedUrl());
        WebSettings settings = activity.binding.webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertEquals(View.VISIBLE, activity.binding.splashLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.splashImage.getVisibility());
        assertEquals("V1.0", activity.binding.splashVersionText.getText().toString());
        for (String bridge : new String[]{"AndroidFcm", "AndroidBiometric", "AndroidLocation", "AndroidDownloader"}) {
            assertNotNull(bridge, web.getJavascriptInterface(bridge));
        }
        // The channel must exist after start, since from API 26 a notification posted to an
        // unknown channel is not shown.
        assertNotNull(activity.getSystemService(NotificationManager.class).getNotificationChannel("sims_notifications"));

        // Starting a page injects the page-side shims; the script log shows the SimsBiometric and
        // SimsLocation objects being defined.
        AppTestSupport.client(activity).onPageStarted(activity.binding.webView, HOME + "dashboard", null);
        String shims = String.join("\n", AppTestSupport.scripts(activity));
        assertTrue(shims.contains("window.SimsBiometric = {"));
        assertTrue(shims.contains("window.SimsLocation = {"));
        AppTestSupport.client(activity).onPageFinished(activity.binding.webView, HOME + "dashboard");
        // The splash outlasts the finished page: still visible after 2000 ms and gone after
        // another 1500 ms, so it is hidden between 2000 and 3500 ms after the page finishes.
        AppTestSupport.idleFor(2000);
        assertEquals(View.VISIBLE, activity.binding.splashLayout.getVisibility());
        AppTestSupport.idleFor(1500);
        assertEquals(View.GONE, activity.binding.splashLayout.getVisibility());
    }

    @Test
    public void recreatedActivityRestoresTheWebViewWithoutSplash() {
        ActivityController<MainActivity> controller = AppTestSupport.start(AppTestSupport.launcherIntent());
        // recreate() passes saved state to a new activity; the test expects no loadUrl call and
        // the splash already gone.
        controller.recreate();
        MainActivity activity = controller.get();
        assertNull(shadowOf(activity.binding.webView).getLastLoadedUrl());
        assertEquals(View.GONE, activity.binding.splashLayout.getVisibility());
    }
}
