/*
 * Robolectric tests for navigation in the WebView: which links stay in the app and which go to
 * other apps, the error screen, the secure window flag on some pages, the order of back handling,
 * links handed in by intents, the cache mode following the network, and the reload after a long
 * absence. They call the activity's WebView and chrome clients directly through AppTestSupport and
 * read results from the WebView shadow, the started-activity queue and the window flags.
 */
package id.sch.maitreyawira_tpi.sims;

import static id.sch.maitreyawira_tpi.sims.AppTestSupport.HOME;
import static id.sch.maitreyawira_tpi.sims.AppTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestSupport.RecordingWebView.class)
public class BrowsingTest {

    /**
     * False means the WebView loads the link itself; true means the app took it over.
     */
    private static boolean override(MainActivity activity, String url) {
        return AppTestSupport.client(activity).shouldOverrideUrlLoading(activity.binding.webView, request(url, true));
    }

    @Test
    public void browseInsideTheApp() {
        MainActivity activity = AppTestSupport.start();
        // A path on HOME stays inside; another https host is sent out as a view intent with the
        // BROWSABLE category.
        assertFalse(override(activity, HOME + "news/1"));
        assertTrue(override(activity, "https://example.org/page"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.org/page", opened.getDataString());
        assertTrue(opened.hasCategory(Intent.CATEGORY_BROWSABLE));

        ShadowWebView web = shadowOf(activity.binding.webView);
        // Two history entries make canGoBack true, so the back button goes back once.
        web.pushEntryToHistory(HOME);
        web.pushEntryToHistory(HOME + "news/1");
        activity.binding.btnBack.performClick();
        assertEquals(1, web.getGoBackInvocations());

        // A main-frame error, even with a null error object, swaps the content for the error
        // layout; the home button restores it and loads HOME.
        AppTestSupport.client(activity).onReceivedError(activity.binding.webView, request(HOME + "x", true), null);
        assertEquals(View.VISIBLE, activity.binding.errorLayout.getVisibility());
        assertEquals(View.GONE, activity.binding.swipeRefresh.getVisibility());
        activity.binding.btnHome.performClick();
        assertEquals(View.GONE, activity.binding.errorLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.swipeRefresh.getVisibility());
        assertEquals(HOME, web.getLastLoadedUrl());
    }

    @Test
    public void linkRulesBySchemeAndHost() {
        MainActivity activity = AppTestSupport.start();
        // A subdomain of the HOME host stays, but a host that only ends in the same text leaves,
        // so matching is by domain labels, not a plain suffix.
        assertFalse(override(activity, "https://portal.localhost/a"));
        assertTrue(override(activity, "https://evil-localhost/a"));
        // Each of these non-network schemes stays in the WebView; the URL is the failure message.
        for (String stays : new String[]{"blob:https://localhost/1", "data:text/plain,a", "about:blank", "javascript:void(0)"}) {
            assertFalse(stays, override(activity, stays));
        }
        // mailto and tel links leave the app.
        assertTrue(override(activity, "mailto:tu@localhost"));
        assertTrue(override(activity, "tel:021555"));
        // Cleared so the next started activity is the one built from the intent: link.
        shadowOf(activity).clearNextStartedActivities();
        assertTrue(override(activity, "intent://scan/#Intent;scheme=zxing;component=com.x/.Y;end"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The parsed intent loses its explicit component and gains BROWSABLE, so the component
        // named in the link does not pick the target.
        assertNull(intent.getComponent());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
        // checkActivities(true) makes starting an activity that nothing handles throw; the tel
        // link is still claimed and toast 0x7f1200e6 is shown instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(override(activity, "tel:021555"));
        assertEquals(activity.getString(0x7f1200e6), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorScreenLeavesWhenAPageFinishesWithoutError() {
        MainActivity activity = AppTestSupport.start();
        WebView web = activity.binding.webView;
        // A failed subresource leaves the page alone, a main-frame HTTP error shows the error
        // layout, and a later clean load hides it again.
        AppTestSupport.client(activity).onReceivedError(web, request(HOME + "img.png", false), null);
        assertEquals(View.GONE, activity.binding.errorLayout.getVisibility());
        AppTestSupport.client(activity).onReceivedHttpError(web, request(HOME + "x", true), null);
        assertEquals(View.VISIBLE, activity.binding.errorLayout.getVisibility());
        AppTestSupport.openPage(activity, HOME + "y");
        assertEquals(View.GONE, activity.binding.errorLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.swipeRefresh.getVisibility());
    }

    @Test
    public void forumAndInboxPagesAreSecure() {
        MainActivity activity = AppTestSupport.start();
        // Forum/thread/7 under HOME sets FLAG_SECURE; news/forum, where forum is not the first
        // segment, clears it, so the flag follows each visited URL.
        AppTestSupport.client(activity).doUpdateVisitedHistory(activity.binding.webView, HOME + "Forum/thread/7/", false);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        AppTestSupport.client(activity).doUpdateVisitedHistory(activity.binding.webView, HOME + "news/forum", false);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Test
    public void backLeavesFullscreenThenHistoryThenCloses() {
        MainActivity activity = AppTestSupport.start();
        AtomicInteger hidden = new AtomicInteger();
        // Counts how often the app tells a full-screen view to close.
        WebChromeClient.CustomViewCallback callback = hidden::incrementAndGet;
        View video = new View(activity);
        AppTestSupport.chrome(activity).onShowCustomView(video, callback);
        assertEquals(activity.binding.rootFrame, video.getParent());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Showing a second full-screen view while one is up closes the first through its callback,
        // making the count 1.
        AppTestSupport.chrome(activity).onShowCustomView(new View(activity), hidden::incrementAndGet);
        assertEquals(1, hidden.get());

        // Back first leaves full screen: the view leaves rootFrame and the callback fires again,
        // count 2.
        activity.onBackPressed();
        assertNull(video.getParent());
        assertEquals(2, hidden.get());
        ShadowWebView web = shadowOf(activity.binding.webView);
        web.pushEntryToHistory(HOME);
        web.pushEntryToHistory(HOME + "a");
        // Next, back walks WebView history without finishing; once no history is left, back
        // finishes the activity.
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openALinkHandedToTheApp() {
        // A url extra at launch is loaded in place of HOME.
        Intent intent = AppTestSupport.launcherIntent().putExtra("url", HOME + "news/5");
        MainActivity activity = AppTestSupport.start(intent).get();
        ShadowWebView web = shadowOf(activity.binding.webView);
        assertEquals(HOME + "news/5", web.getLastLoadedUrl());

        // A relative link extra is resolved against HOME: /inbox/3 becomes HOME plus inbox/3.
        activity.onNewIntent(new Intent().putExtra("link", "/inbox/3"));
        assertEquals(HOME + "inbox/3", web.getLastLoadedUrl());
        // An extra_url on another host loads nothing, even with an acceptable url extra beside it.
        activity.onNewIntent(new Intent().putExtra("extra_url", "https://example.org/x").putExtra("url", HOME + "z"));
        assertEquals(HOME + "inbox/3", web.getLastLoadedUrl());
        // A javascript: URL is refused even though its host text matches, so the last loaded URL
        // is unchanged.
        activity.onNewIntent(new Intent().putExtra("url", "javascript://localhost/%0Aalert(1)"));
        assertEquals(HOME + "inbox/3", web.getLastLoadedUrl());

        // An empty url extra falls back to HOME.
        MainActivity plain = AppTestSupport.start(AppTestSupport.launcherIntent().putExtra("url", "")).get();
        assertEquals(HOME, shadowOf(plain.binding.webView).getLastLoadedUrl());
    }

    /**
     * INTERNET plus VALIDATED on the active network makes the connection look working to the app's
     * checks.
     */
    private static NetworkCapabilities goOnline(ConnectivityManager connectivity) {
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        return online;
    }

    @Test
    public void cacheModeFollowsTheNetwork() {
        MainActivity activity = AppTestSupport.start();
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = goOnline(connectivity);
        // The app's registered callbacks are called by hand; idle lets anything they post run.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(connectivity.getActiveNetwork(), online);
        }
        AppTestSupport.idle();
        // Online gives LOAD_DEFAULT; after onLost with empty capabilities the mode becomes
        // LOAD_CACHE_ELSE_NETWORK.
        assertEquals(WebSettings.LOAD_DEFAULT, activity.binding.webView.getSettings().getCacheMode());

        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onLost(connectivity.getActiveNetwork());
        }
        AppTestSupport.idle();
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, activity.binding.webView.getSettings().getCacheMode());
    }

    @Test
    public void staleAppPageReloadsAfterThirtyMinutesAway() {
        ActivityController<MainActivity> controller = AppTestSupport.start(AppTestSupport.launcherIntent());
        MainActivity activity = controller.get();
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        goOnline(connectivity);
        ShadowWebView web = shadowOf(activity.binding.webView);

        controller.pause().stop();
        // idleFor moves the clock; 29 minutes away is under the threshold, so no reload.
        AppTestSupport.idleFor(29 * 60_000L);
        controller.restart().resume();
        assertEquals(0, web.getReloadInvocations());

        controller.pause().stop();
        // 31 minutes away reloads once.
        AppTestSupport.idleFor(31 * 60_000L);
        controller.restart().resume();
        assertEquals(1, web.getReloadInvocations());

        // With isExternalLaunch set, a 31-minute absence adds no reload, so the count stays 1.
        activity.isExternalLaunch = true;
        controller.pause().stop();
        AppTestSupport.idleFor(31 * 60_000L);
        controller.restart().resume();
        assertEquals(1, web.getReloadInvocations());
    }
}
