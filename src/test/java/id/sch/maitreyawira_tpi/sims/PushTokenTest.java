/*
 * Robolectric tests of the push-token flow: the activity stores its token in the fcm_prefs
 * preferences, pages are given scripts that POST or DELETE it, and the AndroidFcm bridge reports
 * back to set or clear the registered flag and show toasts. The @Before method starts the activity
 * and waits until a token is stored, so each test begins with one. registerScripts counts the POST
 * scripts that carry the current token, which lets a test tell whether opening a page started a
 * new registration.
 */
package id.sch.maitreyawira_tpi.sims;

import static id.sch.maitreyawira_tpi.sims.AppTestSupport.HOME;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.SharedPreferences;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestSupport.RecordingWebView.class)
public class PushTokenTest {
    private MainActivity activity;
    private SharedPreferences fcm;

    @Before
    public void startAndReceiveTheToken() throws InterruptedException {
        activity = AppTestSupport.start();
        fcm = activity.getSharedPreferences("fcm_prefs", 0);
        // The token is not there straight after start, so the test blocks until it appears.
        AppTestSupport.await(() -> fcm.getString("token", null) != null);
    }

    private int registerScripts() {
        List<String> scripts = AppTestSupport.scripts(activity);
        // Quoted the same way the script embeds it, as var token = "..."; with no stored token the
        // default gives an empty quoted string.
        String token = JSONObject.quote(fcm.getString("token", ""));
        return (int) scripts.stream().filter(s -> s.contains("method: 'POST'") && s.contains("var token = " + token)).count();
    }

    private MainActivity.FcmBridge bridge() {
        return (MainActivity.FcmBridge) shadowOf(activity.binding.webView).getJavascriptInterface("AndroidFcm");
    }

    @Test
    public void receiveSchoolNotificationsOnThisPhone() {
        NotificationChannel channel = activity.getSystemService(NotificationManager.class).getNotificationChannel("sims_notifications");
        assertEquals("Pemberitahuan sekolah", channel.getName().toString());
        assertEquals("Pemberitahuan dari sekolah", channel.getDescription());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        assertArrayEquals(new String[]{"android.permission.POST_NOTIFICATIONS"},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        AppTestSupport.openPage(activity, HOME + "dashboard");
        assertTrue(registerScripts() > 0);
        // First argument 1 with status 200 is treated as success: the flag is set and the OK toast
        // shown.
        bridge().onRegisterResult(1, 200, "ok");
        assertTrue(fcm.getBoolean("registered", false));
        assertEquals("FCM token tersimpan (OK)", ShadowToast.getTextOfLatestToast());
        int registered = registerScripts();
        // While registered, reopening the dashboard adds no POST script.
        AppTestSupport.openPage(activity, HOME + "dashboard");
        assertEquals(registered, registerScripts());

        // The login page sends a DELETE with the same token and clears the flag; the next page
        // registers again.
        AppTestSupport.openPage(activity, HOME + "login");
        String last = String.join("\n", AppTestSupport.scripts(activity));
        assertTrue(last.contains("method: 'DELETE'"));
        assertTrue(last.contains("var token = " + JSONObject.quote(fcm.getString("token", ""))));
        assertFalse(fcm.getBoolean("registered", false));
        AppTestSupport.openPage(activity, HOME + "jadwal");
        assertTrue(registerScripts() > registered);
    }

    @Test
    public void registrationIsSkippedWhereItCannotSucceed() {
        String token = fcm.getString("token", null);
        // commit writes synchronously, so the page opened next already sees no token.
        fcm.edit().remove("token").commit();
        AppTestSupport.openPage(activity, HOME + "dashboard");
        assertEquals(0, registerScripts());
        fcm.edit().putString("token", token).commit();
        // A foreign host gets no register script even when asked directly, and the bridge hands it
        // an empty token.
        AppTestSupport.openPage(activity, "https://example.org/dashboard");
        activity.registerFcmToken();
        assertEquals(0, registerScripts());
        assertEquals("", bridge().getToken());
        AppTestSupport.openPage(activity, HOME + "login");
        activity.registerFcmToken();
        assertEquals(0, registerScripts());
    }

    @Test
    public void pageAnswersDecideTheRegisteredFlagAndToasts() {
        AppTestSupport.openPage(activity, HOME + "dashboard");
        assertEquals(fcm.getString("token", null), bridge().getToken());
        // These four answers, a 401, status 0 with guest-page, no-csrf and a blank message, leave
        // the flag unset and show no toast.
        bridge().onRegisterResult(0, 401, "Unauthenticated");
        bridge().onRegisterResult(0, 0, "guest-page");
        bridge().onRegisterResult(0, 500, "no-csrf");
        bridge().onRegisterResult(0, 500, " ");
        assertEquals(0, ShadowToast.shownToastCount());
        bridge().onRegisterResult(0, 500, "Server Error");
        assertEquals("FCM register gagal HTTP 500", ShadowToast.getTextOfLatestToast());
        assertFalse(fcm.getBoolean("registered", false));

        bridge().onTokenRegistered();
        // The two calls add one toast between them, on top of the HTTP 500 one, so the count is 2.
        bridge().onTokenRegistered();
        assertTrue(fcm.getBoolean("registered", false));
        assertEquals(2, ShadowToast.shownToastCount());
        bridge().onLoggedOut();
        assertFalse(fcm.getBoolean("registered", false));
    }

    @Test
    public void aNewTokenIsRegisteredAgain() throws InterruptedException {
        // An old token marked registered; the new activity gets a fresh token, which clears the
        // flag, and both activities share the same preferences.
        fcm.edit().putString("token", "old-token").putBoolean("registered", true).commit();
        MainActivity again = AppTestSupport.start();
        AppTestSupport.await(() -> !"old-token".equals(fcm.getString("token", null)));
        assertFalse(fcm.getBoolean("registered", false));
        assertEquals(again.getSharedPreferences("fcm_prefs", 0).getString("token", null), fcm.getString("token", null));
    }
}
