/*
 * Robolectric tests for the biometric app lock: the offer dialog shown after a dashboard page
 * loads, the lock overlay on return to the app, and the AndroidBiometric page bridge. Each test
 * starts a fresh activity through AppTestSupport with the recording WebView shadow, drives the
 * shadowed BiometricManager and BiometricPrompt, and reads the biometric_prefs preferences the app
 * writes. Setup makes biometrics usable before every test, so a test that needs otherwise must
 * change that before starting the activity. Bridge replies are checked by reading the scripts the
 * WebView was asked to evaluate.
 */
package id.sch.maitreyawira_tpi.sims;

import static id.sch.maitreyawira_tpi.sims.AppTestSupport.HOME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestSupport.RecordingWebView.class)
public class AppLockTest {
    /**
     * Shadow of the real BiometricManager service; its settings decide what the app sees when it
     * checks for biometrics.
     */
    private ShadowBiometricManager biometrics;
    /**
     * Same file name and mode the app uses, so tests can seed flags before start and check what
     * the app wrote.
     */
    private SharedPreferences prefs;

    /**
     * Runs before each test: biometrics report usable, and the prefs handle comes from the same
     * Robolectric application the activity will use.
     */
    @Before
    public void biometricsReady() {
        biometrics = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(true);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("biometric_prefs", 0);
    }

    /**
     * The offer is the most recently created dialog, but only while it is still showing; a
     * dismissed or absent dialog gives null, which the tests assert to mean no offer.
     */
    private static Dialog offer() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * The cast fails if the id names a view that is not a TextView, and a missing view gives a
     * NullPointerException.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Locked means the overlay is visible and the back, forward and location buttons are gone;
     * unlocked is the exact reverse, so both directions check all four views.
     */
    private static void assertLocked(MainActivity activity, boolean locked) {
        int bar = locked ? View.GONE : View.VISIBLE;
        assertEquals(locked ? View.VISIBLE : View.GONE, activity.binding.lockOverlay.getVisibility());
        assertEquals(bar, activity.binding.btnBack.getVisibility());
        assertEquals(bar, activity.binding.btnForward.getVisibility());
        assertEquals(bar, activity.binding.btnLocation.getVisibility());
    }

    @Test
    public void lockTheAppWithAFingerprint() {
        ActivityController<MainActivity> controller = AppTestSupport.start(AppTestSupport.launcherIntent());
        MainActivity activity = controller.get();
        AppTestSupport.openPage(activity, HOME + "dashboard");
        // Loading a dashboard page with usable biometrics and no stored flags brings up the offer.
        Dialog dialog = offer();
        assertEquals(activity.getString(0x7f12002a), text(dialog, 0x7f09008c));
        assertEquals(activity.getString(0x7f120027), text(dialog, 0x7f09008a));
        // Clicking view 0x7f09008a opens a biometric prompt; a successful session then enables the
        // lock and closes the offer.
        dialog.findViewById(0x7f09008a).performClick();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        // Idling the main looper runs any work queued there by the authentication callback before
        // the preference is read.
        AppTestSupport.idle();
        assertTrue(prefs.getBoolean("app_lock_enabled", false));
        assertFalse(dialog.isShowing());

        // Leaving through stop and returning through restart raises the lock; the overlay is
        // checked before idling, so it must already be up when resume returns.
        controller.pause().stop();
        controller.restart().resume();
        assertLocked(activity, true);
        // The prompt is read only after idling, so it may be shown from posted work.
        AppTestSupport.idle();
        BiometricPrompt prompt = ShadowBiometricPrompt.getCurrentPrompt();
        assertEquals(activity.getString(0x7f12002f), prompt.getTitle().toString());
        assertEquals(activity.getString(0x7f12002e), prompt.getSubtitle().toString());
        assertEquals(activity.getString(0x7f120023), prompt.getNegativeButtonText().toString());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        AppTestSupport.idle();
        assertLocked(activity, false);
        // A successful unlock hides the overlay and keeps the activity running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancellingTheLockClosesTheApp() {
        // commit() writes synchronously, so both flags are in place before the activity reads them
        // during start.
        prefs.edit().putBoolean("app_lock_enabled", true).putBoolean("logged_in", true).commit();
        MainActivity activity = AppTestSupport.start();
        assertLocked(activity, true);
        // Cancelling the prompt shown at start finishes the activity.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Batal");
        AppTestSupport.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lockStandsAsideWithoutUsableBiometrics() {
        prefs.edit().putBoolean("app_lock_enabled", true).putBoolean("logged_in", true).commit();
        // Biometrics are switched off after setup but before start; the stored lock flag then
        // raises no overlay.
        biometrics.setCanAuthenticate(false);
        MainActivity activity = AppTestSupport.start();
        assertLocked(activity, false);
        AppTestSupport.openPage(activity, HOME + "dashboard");
        // No offer is made either while biometrics cannot be used.
        assertNull(offer());
    }

    @Test
    public void withNoneEnrolledTheOfferOpensEnrolment() {
        // NONE_ENROLLED makes the shadow report that no biometric is enrolled, which gives the
        // offer other texts and an enrolment action.
        biometrics.setAuthenticatorType(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED);
        MainActivity activity = AppTestSupport.start();
        AppTestSupport.openPage(activity, HOME + "dashboard");
        Dialog dialog = offer();
        assertEquals(activity.getString(0x7f12002b), text(dialog, 0x7f09008c));
        assertEquals(activity.getString(0x7f120028), text(dialog, 0x7f09008a));
        dialog.findViewById(0x7f09008a).performClick();
        assertFalse(dialog.isShowing());
        // Clicking the same view now starts the system biometric-enrolment screen for a result.
        Intent enrol = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_BIOMETRIC_ENROLL, enrol.getAction());
        // Type 0 is BIOMETRIC_SUCCESS, modelling a finished enrolment; the test expects the lock
        // enabled even though the reply code is RESULT_CANCELED.
        biometrics.setAuthenticatorType(0);
        shadowOf(activity).receiveResult(enrol, Activity.RESULT_CANCELED, null);
        assertTrue(prefs.getBoolean("app_lock_enabled", false));
    }

    @Test
    public void offerShowsOnlyWhenItCanHelp() {
        MainActivity activity = AppTestSupport.start();
        // A login page raises no offer.
        AppTestSupport.openPage(activity, HOME + "login");
        assertNull(offer());
        AppTestSupport.openPage(activity, HOME + "dashboard");
        // View 0x7f09008b closes the offer for this activity only: no dismissal flag is stored,
        // and a later page in the same activity stays quiet.
        offer().findViewById(0x7f09008b).performClick();
        assertNull(offer());
        assertFalse(prefs.getBoolean("lock_prompt_dismissed", false));
        AppTestSupport.openPage(activity, HOME + "nilai");
        assertNull(offer());

        // A new activity offers again because nothing was stored.
        MainActivity second = AppTestSupport.start();
        AppTestSupport.openPage(second, HOME + "dashboard");
        // View 0x7f09008d stores lock_prompt_dismissed, after which even a freshly started
        // activity shows no offer.
        offer().findViewById(0x7f09008d).performClick();
        assertTrue(prefs.getBoolean("lock_prompt_dismissed", false));
        AppTestSupport.openPage(AppTestSupport.start(), HOME + "dashboard");
        assertNull(offer());

        // With the dismissal flag cleared but the lock already enabled, there is still no offer.
        prefs.edit().putBoolean("lock_prompt_dismissed", false).putBoolean("app_lock_enabled", true).commit();
        AppTestSupport.openPage(AppTestSupport.start(), HOME + "dashboard");
        assertNull(offer());
    }

    @Test
    public void pageBridgeAuthenticatesAndAnswersWithTheSameId() throws Exception {
        MainActivity activity = AppTestSupport.start();
        AppTestSupport.openPage(activity, HOME + "dashboard");
        // The offer is dismissed directly so only the bridge's own prompts are in play.
        offer().dismiss();
        // The bridge is fetched under the name the page sees and called directly, as page script
        // would.
        MainActivity.BiometricBridge bridge =
                (MainActivity.BiometricBridge) shadowOf(activity.binding.webView).getJavascriptInterface("AndroidBiometric");
        List<String> scripts = AppTestSupport.scripts(activity);
        assertTrue(bridge.isAvailable());
        bridge.setAppLockEnabled(true);
        assertTrue(bridge.isAppLockEnabled());

        // The first argument is the request id; with a blank second argument the prompt title is
        // 0x7f12002f, as for the lock prompt, while its negative button uses 0x7f12001f instead of
        // 0x7f120023.
        bridge.authenticate("b1_20", " ", "Konfirmasi nilai", "");
        assertEquals(activity.getString(0x7f12002f), ShadowBiometricPrompt.getCurrentPrompt().getTitle().toString());
        assertEquals(activity.getString(0x7f12001f), ShadowBiometricPrompt.getCurrentPrompt().getNegativeButtonText().toString());
        // A second request while a prompt is open is answered at once with busy and code -1, under
        // its own id.
        bridge.authenticate("b2_21", "Masuk", "", "");
        // A reply is a call carrying the id and the JSON result quoted once more as a JavaScript
        // string, hence JSONObject.quote around the object text.
        assertTrue(scripts.get(scripts.size() - 1).contains(
                "(\"b2_21\"," + JSONObject.quote("{\"success\":false,\"error\":\"busy\",\"code\":-1}") + ")"));
        // Finishing the open session answers the first id, b1_20, not the refused one.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        AppTestSupport.idle();
        assertTrue(scripts.get(scripts.size() - 1).contains("(\"b1_20\"," + JSONObject.quote("{\"success\":true}") + ")"));

        bridge.authenticate("b3_22", "Masuk", "", "");
        // An error passes the prompt's message and code through unchanged; 7 is
        // BIOMETRIC_ERROR_LOCKOUT.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(7, "Terlalu banyak percobaan");
        AppTestSupport.idle();
        assertTrue(scripts.get(scripts.size() - 1).contains(
                JSONObject.quote("{\"success\":false,\"error\":\"Terlalu banyak percobaan\",\"code\":7}")));

        // Once biometrics are unusable, isAvailable turns false and a request gets unavailable
        // with code -1.
        biometrics.setCanAuthenticate(false);
        assertFalse(bridge.isAvailable());
        bridge.authenticate("b4_23", "Masuk", "", "");
        assertTrue(scripts.get(scripts.size() - 1).contains("(\"b4_23\"," + JSONObject.quote("{\"success\":false,\"error\":\"unavailable\",\"code\":-1}") + ")"));

        // With the WebView on another host, the bridge reports the lock as off and authenticate
        // sends no reply at all, so the script count stays the same.
        AppTestSupport.openPage(activity, "https://example.org/");
        int count = scripts.size();
        bridge.authenticate("b5_24", "Masuk", "", "");
        assertFalse(bridge.isAppLockEnabled());
        assertEquals(count, scripts.size());
    }
}
