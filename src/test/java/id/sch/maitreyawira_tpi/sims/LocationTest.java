/*
 * Robolectric tests of how MainActivity gets the device location and hands it to the school pages.
 * Each fix is read back as JSON from activity.lastLocationJson, counted among the recorded
 * __onSimsLocation scripts, and compared with what the AndroidLocation JavaScript bridge reports.
 * place builds a fixed Location, and fix pushes a copy to every provider and idles the looper so
 * callbacks arrive before the asserts. The tests also cover asking for location permission,
 * keeping a refusal, falling back to the last known fix and answering WebView geolocation prompts
 * by origin.
 */
package id.sch.maitreyawira_tpi.sims;

import static id.sch.maitreyawira_tpi.sims.AppTestSupport.HOME;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.webkit.GeolocationPermissions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestSupport.RecordingWebView.class)
public class LocationTest {
    /**
     * Fine before coarse; assertArrayEquals compares order, so the activity's request must list
     * them the same way.
     */
    private static final String[] LOCATION = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private static Location place(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(12f);
        location.setTime(1_766_000_000_000L);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** The device gets a fix on every provider. */
    private static void fix(Location location) {
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // Each provider gets its own copy with its provider name set, so whichever provider the
        // activity listens to sees the fix.
        for (String provider : manager.getAllProviders()) {
            Location copy = new Location(location);
            copy.setProvider(provider);
            shadowOf(manager).simulateLocation(copy);
        }
        // Runs the queued main-looper work so the location callbacks and any scripts they cause
        // are done before the caller asserts.
        AppTestSupport.idle();
    }

    private static long sent(MainActivity activity, String json) {
        // JSONObject.quote turns the JSON into a quoted, escaped JavaScript string, so the match
        // is against the exact call text the page would run.
        String call = "__onSimsLocation(" + JSONObject.quote(json) + ")";
        // Counts every recorded script holding that call, so a resend of the same fix raises the
        // count: 1 after the first fix, 2 after opening another page.
        return AppTestSupport.scripts(activity).stream().filter(s -> s.contains(call)).count();
    }

    private static MainActivity.LocationBridge bridge(MainActivity activity) {
        return (MainActivity.LocationBridge) shadowOf(activity.binding.webView).getJavascriptInterface("AndroidLocation");
    }

    @Test
    public void shareMyLocationWithTheSchoolsPage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        MainActivity activity = AppTestSupport.start();
        AppTestSupport.openPage(activity, HOME + "absensi");
        fix(place(-6.2, 106.8));
        JSONObject json = new JSONObject(activity.lastLocationJson);
        assertEquals(-6.2, json.getDouble("lat"), 1e-9);
        assertEquals(106.8, json.getDouble("lng"), 1e-9);
        assertEquals(12.0, json.getDouble("accuracy"), 1e-9);
        assertEquals(1_766_000_000_000L, json.getLong("time"));
        assertEquals(1, sent(activity, activity.lastLocationJson));
        assertEquals(activity.lastLocationJson, bridge(activity).getLast());
        assertTrue(bridge(activity).hasPermission());

        // Opening another page resends the stored fix without a new one, which is why the same
        // JSON is now counted twice.
        AppTestSupport.openPage(activity, HOME + "absensi/hari-ini");
        assertEquals(2, sent(activity, activity.lastLocationJson));

        // The clock moves 20 s on before the button press; the new fix then replaces the stored
        // one and is counted once.
        AppTestSupport.idleFor(20_000);
        activity.binding.btnLocation.performClick();
        fix(place(-7.25, 112.75));
        assertEquals(-7.25, new JSONObject(activity.lastLocationJson).getDouble("lat"), 1e-9);
        assertEquals(1, sent(activity, activity.lastLocationJson));

        AppTestSupport.idleFor(20_000);
        bridge(activity).request();
        fix(place(-8.65, 115.2));
        assertEquals(115.2, new JSONObject(activity.lastLocationJson).getDouble("lng"), 1e-9);
    }

    @Test
    public void permissionIsAskedOnceAndARefusalIsKept() {
        MainActivity activity = AppTestSupport.start();
        AppTestSupport.openPage(activity, HOME + "absensi");
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(LOCATION, asked.requestedPermissions);
        AppTestSupport.answerPermissions(activity, false);
        assertFalse(activity.locationRequested);
        AppTestSupport.openPage(activity, HOME + "absensi");
        activity.binding.btnLocation.performClick();
        bridge(activity).request();
        // assertSame shows that no new permission request was made by the page, the button or the
        // bridge after the refusal.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertFalse(bridge(activity).hasPermission());
        assertNull(activity.lastLocationJson);
    }

    @Test
    public void permissionGrantedOnAskingStartsTheRequest() {
        MainActivity activity = AppTestSupport.start();
        AppTestSupport.openPage(activity, HOME + "absensi");
        AppTestSupport.answerPermissions(activity, true);
        assertTrue(activity.locationRequested);
        fix(place(-6.9, 107.6));
        assertEquals(1, sent(activity, activity.lastLocationJson));

        // On a foreign host the bridge reveals neither the last fix nor the granted permission.
        AppTestSupport.openPage(activity, "https://example.org/");
        assertNull(bridge(activity).getLast());
        assertFalse(bridge(activity).hasPermission());
    }

    @Test
    public void withNoCurrentFixTheLastKnownOneIsSent() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        MainActivity activity = AppTestSupport.start();
        AppTestSupport.idleFor(20_000);
        AppTestSupport.openPage(activity, HOME + "absensi");
        // 31 s pass with no fix delivered and nothing is stored: the request alone gives no JSON
        // before any last known location is set.
        AppTestSupport.idleFor(31_000);
        assertTrue(activity.locationRequested);
        assertNull(activity.lastLocationJson);

        LocationManager manager = activity.getSystemService(LocationManager.class);
        for (String provider : manager.getAllProviders()) {
            // Every provider gets the same last known location, then the button starts a new
            // request that is expected to fall back to it.
            shadowOf(manager).setLastKnownLocation(provider, place(-0.95, 100.35));
        }
        AppTestSupport.idleFor(20_000);
        activity.binding.btnLocation.performClick();
        AppTestSupport.idleFor(31_000);
        assertEquals(-0.95, new JSONObject(activity.lastLocationJson).getDouble("lat"), 1e-9);
    }

    @Test
    public void pageGeolocationPromptIsAnsweredForTheAppHostOnly() {
        MainActivity activity = AppTestSupport.start();
        List<String> answers = new ArrayList<>();
        GeolocationPermissions.Callback page = (origin, allow, retain) -> answers.add(origin + " " + allow);
        AppTestSupport.chrome(activity).onGeolocationPermissionsShowPrompt("https://example.org", page);
        AppTestSupport.chrome(activity).onGeolocationPermissionsShowPrompt(HOME, page);
        assertArrayEquals(LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        AppTestSupport.answerPermissions(activity, false);
        AppTestSupport.chrome(activity).onGeolocationPermissionsShowPrompt(HOME, page);
        AppTestSupport.answerPermissions(activity, true);
        AppTestSupport.chrome(activity).onGeolocationPermissionsShowPrompt("https://kelas.localhost", page);
        // The foreign origin is answered false before any permission answer; the app host gets
        // false after the refusal and true after the grant, and kelas.localhost is allowed too.
        assertEquals(List.of("https://example.org false", HOME + " false", HOME + " true", "https://kelas.localhost true"), answers);
    }
}
