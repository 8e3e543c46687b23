/*
 * Drives the app's WebView through each page load and keeps the activity's state in step with it.
 * On page start it cancels pending splash tasks, recomputes the bridge and secure flags, and
 * injects JavaScript shims when document-start scripts are unsupported. On page finish it hides
 * the error view or schedules the splash timeout. On the app's own host it also syncs login state
 * in preferences, offers an app lock, decorates quick links, registers for push and starts
 * location. Error callbacks set errorShown, which onPageStarted clears and onPageFinished reads.
 * Navigation keeps app-host web links and a few inline schemes inside the WebView and sends
 * everything else out through the activity.
 */
package id.sch.maitreyawira_tpi.sims;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.util.Locale;

import kotlin.text.StringsKt;

import org.json.JSONObject;

import unnamed.BiometricAvailabilityCheck;
import unnamed.BiometricCapability;
import unnamed.Intrinsics;
import unnamed.DialogBuilder;
import unnamed.DialogClickListener;
import unnamed.DialogParams;
import unnamed.ErrorReporter;
import unnamed.MainBinding;
import unnamed.SetupClickListener;
import unnamed.SimpleDialog;
import unnamed.SkipClickListener;
import unnamed.ViewFinder;

/**
 * Keeps no in-memory state of its own beyond the activity reference; every flag it reads or writes
 * lives on that MainActivity, and persisted state goes through its SharedPreferences.
 */
public final class MainWebViewClient extends WebViewClient {

    /**
     * The activity's uiHandler and splash tasks must exist before the first page callback, since
     * onPageStarted uses them without null checks.
     */
    public MainWebViewClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        Handler handler = activity.uiHandler;
        // Cancels any splash timeout or slow-load task left over from the previous load, so a task
        // posted for that page cannot fire while this one is still loading. The two flags record
        // whether such a task may be pending.
        if (activity.pageReady || activity.splashScheduled) {

            activity.pageReady = false;
            activity.splashScheduled = false;
            handler.removeCallbacks(activity.splashTimeoutTask);
            handler.removeCallbacks(activity.slowLoadTask);
        }
        // Recomputed on page start, page finish and history update, so the flag follows redirects
        // and history changes rather than only the first URL.
        activity.bridgesEnabled = MainActivity.isInternalUrl(activity, url);
        // Reset here so an error on a previous page does not keep the error layout from hiding
        // when this page finishes.
        activity.errorShown = false;
        // Also repeated in doUpdateVisitedHistory, so URL changes that reach only that callback
        // still update the flag.
        MainActivity.updateSecureFlag(activity, url);
        // Without document-start scripts, inject the page shims on every page start instead.
        if (!Intrinsics.isFeatureSupported("DOCUMENT_START_SCRIPT")) {
            if (view != null) {
                // Makes the page see no platform authenticator. Any credentials.get or create call
                // that carries publicKey is rejected with NotAllowedError, while other credential
                // types still reach the saved native functions. If those functions are absent, the
                // call rejects with NotSupportedError. The try block keeps a failure here from
                // breaking page scripts.
                view.evaluateJavascript("(function () {\n  try {\n    if (window.PublicKeyCredential) {\n      window.PublicKeyCredential.isUserVerifyingPlatformAuthenticatorAvailable =\n        function () { return Promise.resolve(false); };\n      if (window.PublicKeyCredential.isConditionalMediationAvailable) {\n        window.PublicKeyCredential.isConditionalMediationAvailable =\n          function () { return Promise.resolve(false); };\n      }\n    }\n    if (navigator.credentials) {\n      var g = navigator.credentials.get ? navigator.credentials.get.bind(navigator.credentials) : null;\n      var c = navigator.credentials.create ? navigator.credentials.create.bind(navigator.credentials) : null;\n      navigator.credentials.get = function (o) {\n        if (o && o.publicKey) {\n          return Promise.reject(new DOMException('WebAuthn tidak didukung di aplikasi ini.', 'NotAllowedError'));\n        }\n        return g ? g(o) : Promise.reject(new DOMException('Not supported', 'NotSupportedError'));\n      };\n      navigator.credentials.create = function (o) {\n        if (o && o.publicKey) {\n          return Promise.reject(new DOMException('WebAuthn tidak didukung di aplikasi ini.', 'NotAllowedError'));\n        }\n        return c ? c(o) : Promise.reject(new DOMException('Not supported', 'NotSupportedError'));\n      };\n    }\n  } catch (e) {}\n})();",
                        null);
            }
            if (view != null) {
                // Builds window.SimsBiometric only when the native AndroidBiometric object exists
                // and the wrapper is not already there. authenticate() keys each promise by an id
                // such as b3_1520 (counter 3, performance.now() floored to 1520) and stores its
                // resolver in pending. The promise settles only when __onSimsBiometricResult is
                // called with that id, which resolves it once and deletes the entry. Unparseable
                // JSON resolves {success:false, error:'parse_error'}, and a throw from the bridge
                // resolves 'bridge_error' at once.
                view.evaluateJavascript("(function () {\n  try {\n    if (!window.AndroidBiometric || window.SimsBiometric) return;\n    var pending = {};\n    var seq = 0;\n    window.__onSimsBiometricResult = function (id, json) {\n      var cb = pending[id];\n      if (!cb) return;\n      delete pending[id];\n      var res;\n      try { res = JSON.parse(json); } catch (e) { res = { success: false, error: 'parse_error' }; }\n      cb(res);\n    };\n    window.SimsBiometric = {\n      isAvailable: function () {\n        try { return !!AndroidBiometric.isAvailable(); } catch (e) { return false; }\n      },\n      isAppLockEnabled: function () {\n        try { return !!AndroidBiometric.isAppLockEnabled(); } catch (e) { return false; }\n      },\n      setAppLockEnabled: function (v) {\n        try { AndroidBiometric.setAppLockEnabled(!!v); } catch (e) {}\n      },\n      authenticate: function (opts) {\n        opts = opts || {};\n        return new Promise(function (resolve) {\n          var id = 'b' + (++seq) + '_' +\n            (window.performance && performance.now ? Math.floor(performance.now()) : 0);\n          pending[id] = resolve;\n          try {\n            AndroidBiometric.authenticate(\n              id,\n              opts.title || '',\n              opts.subtitle || '',\n              opts.description || ''\n            );\n          } catch (e) {\n            delete pending[id];\n            resolve({ success: false, error: 'bridge_error' });\n          }\n        });\n      }\n    };\n  } catch (e) {}\n})();",
                        null);
            }
            if (view != null) {
                // Defines window.SimsLocation once per page. request() queues its resolver in
                // __simsLocationWaiters and calls AndroidLocation.request().
                // __onSimsLocation(json) stores the parsed fix as last, fires a sims:location
                // event, then resolves and empties all queued waiters, so overlapping requests all
                // get the same fix. Invalid JSON is dropped and leaves the waiters queued. Without
                // AndroidLocation, request() resolves null. getLast() prefers the native value and
                // falls back to the cached one.
                view.evaluateJavascript("(function () {\n  try {\n    if (window.SimsLocation) return;\n    window.__simsLocationWaiters = window.__simsLocationWaiters || [];\n    window.__onSimsLocation = function (json) {\n      var loc;\n      try { loc = JSON.parse(json); } catch (e) { return; }\n      window.SimsLocation.last = loc;\n      try {\n        window.dispatchEvent(new CustomEvent('sims:location', { detail: loc }));\n      } catch (e) {}\n      var waiters = window.__simsLocationWaiters;\n      window.__simsLocationWaiters = [];\n      waiters.forEach(function (resolve) { try { resolve(loc); } catch (e) {} });\n    };\n    window.SimsLocation = {\n      last: null,\n      isAvailable: function () { return !!window.AndroidLocation; },\n      hasPermission: function () {\n        try { return !!AndroidLocation.hasPermission(); } catch (e) { return false; }\n      },\n      getLast: function () {\n        try {\n          var j = window.AndroidLocation ? AndroidLocation.getLast() : null;\n          return j ? JSON.parse(j) : (window.SimsLocation.last || null);\n        } catch (e) { return window.SimsLocation.last || null; }\n      },\n      request: function () {\n        return new Promise(function (resolve) {\n          if (!window.AndroidLocation) { resolve(null); return; }\n          window.__simsLocationWaiters.push(resolve);\n          try { AndroidLocation.request(); } catch (e) { resolve(null); }\n        });\n      }\n    };\n    try {\n      var j0 = window.AndroidLocation ? AndroidLocation.getLast() : null;\n      if (j0) { window.SimsLocation.last = JSON.parse(j0); }\n    } catch (e) {}\n  } catch (e) {}\n})();",
                        null);
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        // Set again here because the finished URL can differ from the started one after redirects.
        activity.bridgesEnabled = MainActivity.isInternalUrl(activity, url);

        MainBinding binding;
        binding = activity.binding;
        // Each use of binding is checked, and a null binding throws instead of touching views.
        if (binding == null) {

            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        // The pull-to-refresh spinner stops on every finish, whether or not the page errored.
        binding.swipeRefresh.setRefreshing(false);
        // When a main-frame error was seen, the error layout and refresh layout are left as the
        // error handlers arranged them.
        if (!activity.errorShown) {

            MainBinding binding2;
            binding2 = activity.binding;
            if (binding2 == null) {

                Intrinsics.throwUninitialized("binding");
                throw null;
            }
            // On a clean load, the error layout is hidden and the refresh container shown. This
            // also undoes an earlier page's error view, because onPageStarted cleared errorShown.
            binding2.errorLayout.setVisibility(View.GONE);
            MainBinding binding3;
            binding3 = activity.binding;
            if (binding3 == null) {

                Intrinsics.throwUninitialized("binding");
                throw null;
            }
            binding3.swipeRefresh.setVisibility(View.VISIBLE);
            // Splash handling runs only until the splash has been hidden. Any pending timeout is
            // cancelled first so only one splashTimeoutTask is queued; then pageReady is set and
            // the task is posted 900 ms later. A new onPageStarted within those 900 ms cancels it
            // again, so a chain of quick redirects keeps restarting the delay.
            if (!activity.splashHidden) {
                Handler handler = activity.uiHandler;
                if (activity.pageReady || activity.splashScheduled) {
                    activity.pageReady = false;
                    activity.splashScheduled = false;
                    handler.removeCallbacks(activity.splashTimeoutTask);
                    handler.removeCallbacks(activity.slowLoadTask);
                }
                activity.pageReady = true;
                activity.uiHandler.postDelayed(activity.splashTimeoutTask, 900L);
            }
        }
        // Writes cookies to persistent storage after each page, so the session is on disk even if
        // the process later dies.
        CookieManager.getInstance().flush();

        Uri pageUri = url != null ? Uri.parse(url) : null;
        String pageHost = pageUri != null ? pageUri.getHost() : null;
        // Everything below runs only for the app's own host; pages on other hosts get no login
        // sync, lock offer, decoration, push registration or location work.
        if (activity.isAppHost(pageHost)) {
            if (url != null) {
                Uri uri = Uri.parse(url);
                if (uri != null && activity.isAppHost(uri.getHost())) {
                    String path = uri.getPath();
                    String trimmed;
                    String lastSegment;
                    // Takes the last path segment in lower case: a path of /auth/Login/ trims to
                    // /auth/Login and gives login. The root path / trims to empty and gives an
                    // empty segment, and a missing path gives null; both count as not the login
                    // page.
                    if (path != null && (trimmed = StringsKt.trimEnd(path, '/')) != null) {
                        lastSegment = StringsKt.substringAfterLast(trimmed, '/', trimmed).toLowerCase(Locale.ROOT);
                    } else {
                        lastSegment = null;
                    }
                    // Leaving the login page means the user signed in; landing on it means a logout.
                    boolean isLogin = Intrinsics.areEqual(lastSegment, "login");
                    boolean wantLoggedIn = !isLogin;
                    boolean currentLoggedIn = activity.getSharedPreferences("biometric_prefs", 0).getBoolean("logged_in", false);
                    // Acts only when the state flips, so repeated loads on the same side redo
                    // nothing. Example: stored false and a page at /dashboard gives wantLoggedIn
                    // true, so true is saved and push registration restarts.
                    boolean changed = wantLoggedIn != currentLoggedIn;

                    if (changed) {
                        SharedPreferences.Editor pref = activity.getSharedPreferences("biometric_prefs", 0).edit();
                        pref.putBoolean("logged_in", wantLoggedIn).apply();
                        // On logout, the stored token is sent for deletion by a script run inside
                        // the login page, so the fetch can use that page's csrf-token meta tag and
                        // same-origin cookies. keepalive lets the request finish even if the page
                        // navigates away. JSONObject.quote turns the token into a valid JavaScript
                        // string literal. If the token is null or blank, nothing is sent.
                        if (isLogin) {
                            SharedPreferences fcmPrefs = activity.getSharedPreferences("fcm_prefs", 0);
                            String fcmToken = fcmPrefs.getString("token", null);
                            if (fcmToken != null && !StringsKt.isBlank(fcmToken)) {
                                MainBinding mainBinding2 = activity.binding;
                                if (mainBinding2 == null) {
                                    Intrinsics.throwUninitialized("binding");
                                    throw null;
                                }
                                String quoted = JSONObject.quote(fcmToken);
                                String unregJs = StringsKt.trimIndent("\n            (function () {\n              try {\n                var token = " + quoted + ";\n                var m = document.querySelector('meta[name=\"csrf-token\"]');\n                if (!m || !m.content || !token) return;\n                fetch('/notifications/fcm-token', {\n                  method: 'DELETE',\n                  headers: {\n                    'X-CSRF-TOKEN': m.content,\n                    'Content-Type': 'application/json',\n                    'Accept': 'application/json',\n                    'X-Requested-With': 'XMLHttpRequest'\n                  },\n                  credentials: 'same-origin',\n                  body: JSON.stringify({ token: token }),\n                  keepalive: true\n                }).catch(function () {});\n              } catch (e) {}\n            })();\n        ");
                                mainBinding2.webView.evaluateJavascript(unregJs, null);
                            }
                            // The registered flag is cleared on both logout and login.
                            SharedPreferences.Editor reg = activity.getSharedPreferences("fcm_prefs", 0).edit();
                            reg.putBoolean("registered", false).apply();
                            Log.d("Maitreyawira_FCM", "logout detected — registration cleared");
                        } else {
                            SharedPreferences.Editor regB = activity.getSharedPreferences("fcm_prefs", 0).edit();
                            regB.putBoolean("registered", false).apply();
                            Log.d("Maitreyawira_FCM", "login detected — will re-register FCM token");
                            activity.registerFcmToken();
                        }
                    }
                }
            }

            // The app-lock offer needs all five conditions: not yet shown in this activity, logged
            // in, lock not enabled, offer not dismissed earlier, and the app not currently locked.
            // Because the login sync above runs first, the offer can appear on the very page load
            // that follows sign-in.
            boolean offerAppLock = !activity.lockPromptShown
                    && activity.getSharedPreferences("biometric_prefs", 0).getBoolean("logged_in", false)
                    && !activity.getSharedPreferences("biometric_prefs", 0).getBoolean("app_lock_enabled", false)
                    && !activity.getSharedPreferences("biometric_prefs", 0).getBoolean("lock_prompt_dismissed", false)
                    && !activity.isAppLocked;
            if (offerAppLock) {

                // Only results 0 and 11 show the dialog. Any other result skips it, and
                // lockPromptShown stays false, so a later page checks again.
                int availability = new BiometricCapability(new BiometricAvailabilityCheck(activity)).canAuthenticate();
                switch (availability) {
                    case 0:
                    case 11:
                        boolean noneEnrolled = availability == 11;
                        // Set before the views are looked up, so even if a lookup fails the prompt
                        // is not tried again by this activity.
                        activity.lockPromptShown = true;
                        View dialogView;
                        dialogView = activity.getLayoutInflater().inflate(2131492909, null, false);
                        // Each required child view is looked up by id. A missing one is reported
                        // and the method returns, which also skips the quick-link decoration, push
                        // registration and location steps for this page.
                        MaterialButton btnSetup = (MaterialButton) ViewFinder.findChildViewById(dialogView, 2131296394);
                        if (btnSetup == null) {
                            String missingId = dialogView.getResources().getResourceName(2131296394);
                            ErrorReporter.report("Missing required view with ID: ".concat(missingId));
                            return;
                        }
                        MaterialButton btnLoginPassword = (MaterialButton) ViewFinder.findChildViewById(dialogView, 2131296395);
                        if (btnLoginPassword == null) {
                            String missingId2 = dialogView.getResources().getResourceName(2131296395);
                            ErrorReporter.report("Missing required view with ID: ".concat(missingId2));
                            return;
                        }
                        TextView tvSubtitle = (TextView) ViewFinder.findChildViewById(dialogView, 2131296396);
                        if (tvSubtitle == null) {
                            String missingId3 = dialogView.getResources().getResourceName(2131296396);
                            ErrorReporter.report("Missing required view with ID: ".concat(missingId3));
                            return;
                        }
                        MaterialButton btnSkip = (MaterialButton) ViewFinder.findChildViewById(dialogView, 2131296397);
                        if (btnSkip == null) {
                            String missingId4 = dialogView.getResources().getResourceName(2131296397);
                            ErrorReporter.report("Missing required view with ID: ".concat(missingId4));
                            return;
                        }
                        TextView tvStatus = (TextView) ViewFinder.findChildViewById(dialogView, 2131296398);
                        if (tvStatus == null) {
                            String missingId5 = dialogView.getResources().getResourceName(2131296398);
                            ErrorReporter.report("Missing required view with ID: ".concat(missingId5));
                            return;
                        }
                        LinearLayout dialogRoot = (LinearLayout) dialogView;
                        // Result 11 selects the alternate subtitle and setup-button label; all
                        // four texts are resource ids.
                        tvSubtitle.setText(noneEnrolled ? 2131886123 : 2131886122);
                        int labelRes = noneEnrolled
                            ? 2131886120 : 2131886119;
                        btnSetup.setText(labelRes);
                        DialogBuilder dialogBuilder = new DialogBuilder(activity);
                        DialogParams alertParams = dialogBuilder.params;
                        alertParams.view = dialogRoot;
                        // The dialog is created before the listeners are attached because all
                        // three listeners take it as an argument.
                        SimpleDialog dialog = dialogBuilder.create();
                        btnSetup.setOnClickListener(new SetupClickListener(dialog, noneEnrolled, activity));
                        btnLoginPassword.setOnClickListener(new DialogClickListener(2, dialog));
                        btnSkip.setOnClickListener(new SkipClickListener(activity, dialog));
                        dialog.show();
                        break;
                    default:
                        break;
                }
            }
            if (view != null) {
                // Marks the quick-links block and gives up to 12 visible links a coloured icon
                // badge. The root is the first element, starting at a heading containing tautan
                // cepat or quick links and walking up at most 7 levels, that holds at least two
                // links or buttons. Palettes cycle by index, so index 6 reuses palette 0.
                // decorate() runs at once, again after 350 and 1200 ms, and on every DOM change
                // through one observer kept on window. The style element is added only once, by
                // id.
                view.evaluateJavascript("(function () {\n  try {\n    var styleId = 'sims-google-quick-link-style';\n    if (!document.getElementById(styleId)) {\n      var style = document.createElement('style');\n      style.id = styleId;\n      style.textContent =\n        '[data-sims-quick-links=\"true\"] .sims-google-quick-icon{' +\n        'display:inline-flex!important;align-items:center!important;justify-content:center!important;' +\n        'min-width:40px!important;min-height:40px!important;padding:8px!important;border-radius:14px!important;' +\n        'color:var(--sims-quick-fg)!important;background:linear-gradient(135deg,var(--sims-quick-bg-a),var(--sims-quick-bg-b))!important;' +\n        'box-shadow:0 8px 18px var(--sims-quick-shadow)!important;flex-shrink:0!important;}' +\n        '[data-sims-quick-links=\"true\"] .sims-google-quick-icon svg,' +\n        '[data-sims-quick-links=\"true\"] .sims-google-quick-icon i{' +\n        'width:22px!important;height:22px!important;color:var(--sims-quick-fg)!important;}';\n      document.head.appendChild(style);\n    }\n\n    var palettes = [\n      { fg: '#1A73E8', bgA: 'rgba(26,115,232,.18)', bgB: 'rgba(66,133,244,.08)', shadow: 'rgba(26,115,232,.22)' },\n      { fg: '#EA4335', bgA: 'rgba(234,67,53,.18)', bgB: 'rgba(251,188,4,.10)', shadow: 'rgba(234,67,53,.20)' },\n      { fg: '#34A853', bgA: 'rgba(52,168,83,.18)', bgB: 'rgba(15,157,88,.08)', shadow: 'rgba(52,168,83,.20)' },\n      { fg: '#FBBC04', bgA: 'rgba(251,188,4,.22)', bgB: 'rgba(255,179,71,.10)', shadow: 'rgba(251,188,4,.24)' },\n      { fg: '#7C3AED', bgA: 'rgba(124,58,237,.16)', bgB: 'rgba(26,115,232,.08)', shadow: 'rgba(124,58,237,.20)' },\n      { fg: '#00A6A6', bgA: 'rgba(0,166,166,.16)', bgB: 'rgba(52,168,83,.08)', shadow: 'rgba(0,166,166,.20)' }\n    ];\n\n    function textOf(el) {\n      return ((el && el.textContent) || '').replace(/\\s+/g, ' ').trim().toLowerCase();\n    }\n\n    function linkCount(el) {\n      return el ? el.querySelectorAll('a,button,[role=\"button\"]').length : 0;\n    }\n\n    function findQuickLinksRoot() {\n      var headings = Array.prototype.slice.call(document.querySelectorAll(\n        'h1,h2,h3,h4,h5,h6,[role=\"heading\"],.card-title,.section-title,.font-semibold,.font-bold'\n      ));\n      var heading = headings.find(function (el) {\n        var text = textOf(el);\n        return text.indexOf('tautan cepat') !== -1 || text.indexOf('quick links') !== -1;\n      });\n      if (!heading) return null;\n\n      var current = heading;\n      for (var depth = 0; current && depth < 7; depth++) {\n        if (linkCount(current) >= 2) return current;\n        current = current.parentElement;\n      }\n      return null;\n    }\n\n    function decorate() {\n      var root = findQuickLinksRoot();\n      if (!root) return;\n      root.setAttribute('data-sims-quick-links', 'true');\n\n      var items = Array.prototype.slice.call(root.querySelectorAll('a,button,[role=\"button\"]'))\n        .filter(function (el) { return el.offsetParent !== null; })\n        .slice(0, 12);\n\n      items.forEach(function (item, index) {\n        var icon = item.querySelector('svg,i,[class*=\"icon\"],[class*=\"Icon\"],.fi,.fa,.bi');\n        if (!icon) {\n          var first = item.firstElementChild;\n          if (first && first.children.length <= 2 && textOf(first).length <= 3) icon = first;\n        }\n        if (!icon) return;\n\n        var wrap = icon.parentElement && icon.parentElement !== item ? icon.parentElement : icon;\n        var palette = palettes[index % palettes.length];\n        wrap.classList.add('sims-google-quick-icon');\n        wrap.style.setProperty('--sims-quick-fg', palette.fg);\n        wrap.style.setProperty('--sims-quick-bg-a', palette.bgA);\n        wrap.style.setProperty('--sims-quick-bg-b', palette.bgB);\n        wrap.style.setProperty('--sims-quick-shadow', palette.shadow);\n\n        icon.style.color = palette.fg;\n        if (icon.tagName && icon.tagName.toLowerCase() === 'svg') {\n          icon.setAttribute('stroke', 'currentColor');\n          if (icon.getAttribute('fill') && icon.getAttribute('fill') !== 'none') {\n            icon.setAttribute('fill', 'currentColor');\n          }\n        }\n      });\n    }\n\n    decorate();\n    window.setTimeout(decorate, 350);\n    window.setTimeout(decorate, 1200);\n    if (!window.__simsQuickLinkIconObserver) {\n      window.__simsQuickLinkIconObserver = new MutationObserver(function () { decorate(); });\n      window.__simsQuickLinkIconObserver.observe(document.body, { childList: true, subtree: true });\n    }\n  } catch (e) {}\n})();", null);
            }
            // Called on every app-host page finish, not only after a login change.
            activity.registerFcmToken();
            // A fix the activity already holds is pushed into the new page, so a page loaded after
            // the fix arrived still receives it.
            String pendingLocation = activity.lastLocationJson;
            if (pendingLocation != null) {
                activity.dispatchLocation(pendingLocation);
            }
            // Skipped once locationRequested is set. With permission, location is requested
            // directly. Otherwise the fine and coarse location prompt is launched, and
            // permissionRequested makes this path prompt at most once per activity.
            if (!activity.locationRequested) {
                if (activity.hasLocationPermission()) {
                    activity.requestLocation();
                } else if (!activity.permissionRequested) {
                    activity.permissionRequested = true;
                    activity.locationPermissionLauncher.launch(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
                }
            }
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

        // Keeps the bridge and secure flags in step with URL changes reported here, not only with
        // page starts.
        activity.bridgesEnabled = MainActivity.isInternalUrl(activity, url);
        MainActivity.updateSecureFlag(activity, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

        // Only main-frame failures mark the page as errored; a failed image or subframe leaves it
        // alone. Setting errorShown stops onPageFinished from hiding the error layout for this
        // load.
        if (request != null) {

            if (request.isForMainFrame()) {

                activity.errorShown = true;
                MainActivity.revealWebView(activity);
            }
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

        if (request != null) {

            // HTTP status errors are handled like network errors, again for the main document
            // only.
            if (request.isForMainFrame()) {

                activity.errorShown = true;
                MainActivity.revealWebView(activity);
            }
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {

        // Returning true tells WebView the app handled the lost renderer, so the app process is
        // not terminated along with it.
        activity.errorShown = true;
        MainActivity.revealWebView(activity);
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        if (request != null) {

            Uri uri = request.getUrl();
            if (uri != null) {

                String scheme = uri.getScheme();
                if (scheme != null) {

                    String lower = scheme.toLowerCase(Locale.ROOT);
                    // Matches on the scheme's hash and then confirms with equals; another scheme
                    // with the same hash is sent out. blob, data, about and javascript stay in the
                    // WebView, and http and https fall through to the host check. Every other
                    // scheme, for example mailto, goes to openExternalUri and is consumed.
                    switch (lower.hashCode()) {
                        case 3026845:
                            if (!lower.equals("blob")) {

                                activity.openExternalUri(uri);
                                return true;
                            }
                            return false;
                        case 3076010:
                            if (!lower.equals("data")) {

                                activity.openExternalUri(uri);
                                return true;
                            }
                            return false;
                        case 3213448:
                            if (!lower.equals("http")) {

                                activity.openExternalUri(uri);
                                return true;
                            }
                            break;
                        case 92611469:
                            if (!lower.equals("about")) {

                                activity.openExternalUri(uri);
                                return true;
                            }
                            return false;
                        case 99617003:
                            if (!lower.equals("https")) {

                                activity.openExternalUri(uri);
                                return true;
                            }
                            break;
                        case 188995949:
                            if (!lower.equals("javascript")) {

                                activity.openExternalUri(uri);
                                return true;
                            }
                            return false;
                        default:
                            activity.openExternalUri(uri);
                            return true;
                    }
                    // Web links stay in the WebView only for the app's own hosts.
                    if (activity.isAppHost(uri.getHost())) {
                        return false;
                    }
                    activity.openExternalUri(uri);
                    return true;
                }
            }
        }
        // Requests with no URL or no scheme are left for the WebView to load.
        return false;
    }

    /**
     * Back-reference to the owning activity; every state change this client makes goes through it.
     */
    public final MainActivity activity;
}
