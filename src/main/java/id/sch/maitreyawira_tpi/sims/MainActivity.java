/*
 * Hosts a web application in one WebView and ties it to device features the page cannot reach
 * itself. onCreate builds the view binding, shows a timed splash, configures the WebView and
 * attaches four JavaScript bridges (push token, biometrics, location, downloads) plus
 * document-start shims that wrap them in promise APIs. Lifecycle callbacks share state:
 * isExternalLaunch, isFirstStart and backgroundedAt decide in onStart whether to raise the
 * biometric app lock or reload a stale page. Results from the file chooser, the permission dialogs
 * and the biometric prompt come back through launchers registered in the constructor. Most methods
 * read binding, so they can only run after onCreate has set it.
 */
package id.sch.maitreyawira_tpi.sims;

import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.os.WorkSource;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.PermissionRequest;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

import org.json.JSONObject;

import unnamed.WebSettingsCompat;
import unnamed.NetworkStateCallback;
import unnamed.BiometricCallbackAdapter;
import unnamed.BiometricAvailabilityCheck;
import unnamed.BiometricCapability;
import unnamed.PendingDownloadAction;
import unnamed.PromptInfoBuilder;
import unnamed.Preconditions;
import unnamed.FusedLocationClient;
import unnamed.TaskExecutor;
import unnamed.AppCompatStateListener;
import unnamed.ViewModelProvider;
import unnamed.ActivityCallback;
import unnamed.ViewFinder;
import unnamed.ContextAvailableListener;
import unnamed.BiometricPromptViewModel;
import unnamed.WebViewScriptInjector;
import unnamed.FileProviderPathConfig;
import unnamed.ResultListener;
import unnamed.BaseActivity;
import unnamed.BackPressHandler;
import unnamed.Intrinsics;
import unnamed.TaskRunner;
import unnamed.PendingFileWrite;
import unnamed.MainBinding;
import unnamed.ClickListenerAdapter;
import unnamed.LocationRequestCallback;
import unnamed.LazyFactory;
import unnamed.ListenerAdapter;
import unnamed.ActivityResultCallbackAdapter;
import unnamed.DelayedAction;
import unnamed.DownloadListenerImpl;
import unnamed.LocationRequestBuilder;
import unnamed.SupportFragmentManager;
import unnamed.VideoInfoListener;
import unnamed.ActivityResultContracts;
import unnamed.DefaultConfig;
import unnamed.PermissionChecker;
import unnamed.LocationRequest;
import unnamed.VideoPreparedListener;
import unnamed.FirebaseComponents;
import unnamed.ResultCallback;
import unnamed.VideoCompletionListener;
import unnamed.FileSaveTask;
import unnamed.VideoErrorListener;
import unnamed.NotificationChannelBuilder;
import unnamed.TaskRunnable;
import unnamed.ActivityResultLauncher;
import unnamed.ErrorReporter;
import unnamed.TaskCompletionSource;
import unnamed.CancellationTokenSource;
import unnamed.Tasks;
import unnamed.HandlerExecutor;
import unnamed.BiometricPromptInfo;
import unnamed.Task;
import unnamed.FileChooserParams;

/**
 * Single activity that owns the WebView and every native feature the page uses. Each read of
 * binding is followed by a null check that throws through Intrinsics.throwUninitialized, so any
 * method here called before onCreate assigns binding fails at once and does not skip its work.
 * Most state is touched only on the main thread. bridgesEnabled is the exception, because
 * JavaScript interface calls arrive on another thread.
 */
public final class MainActivity extends BaseActivity {
    public static final int STABILITY;

    /**
     * Lazily computed start page, read with getValue as a String by reloadHome, handleDeepLink and
     * onCreate. The factory runs on the first read, not during construction.
     */
    public final Lazy homeUrl;
    /**
     * Lazily computed host name that isAppHost matches against. A null value makes every host
     * count as foreign.
     */
    public final Lazy allowedHost;
    /**
     * JavaScript interface methods run on a WebView background thread, not the UI thread, so this
     * flag is volatile to make writes from other threads visible to them. While it is false, every
     * bridge method returns early or returns a neutral value.
     */
    public volatile boolean bridgesEnabled;
    public MainBinding binding;
    /**
     * Main-looper handler. The two delayed splash tasks below are posted on it, and hideSplash and
     * onDestroy remove them from it.
     */
    public final Handler uiHandler;
    /**
     * Kept in a field so the exact instance that hideSplash posts for the remaining minimum splash
     * time can later be removed with removeCallbacks.
     */
    public final DelayedAction splashTimeoutTask;
    public final DelayedAction slowLoadTask;
    /**
     * Full-screen view the page asked to show, together with its callback. hideCustomView clears
     * both before it detaches the view.
     */
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * WebView's pending file-chooser callback. openFileChooser answers it with null and clears it
     * when no chooser activity exists, so the page's file input is not left waiting.
     */
    public ValueCallback filePathCallback;
    public FileChooserParams pendingChooserParams;
    /**
     * Content URI the camera app is told to write into. It is reset at the start of every
     * openFileChooser call and set only when a capture intent was actually prepared.
     */
    public Uri cameraImageUri;
    /**
     * Set just before this activity starts another app or a chooser. onStop then skips recording
     * background time, and the next onStart clears the flag and returns early, so returning from a
     * picker neither locks the app nor reloads the page.
     */
    public boolean isExternalLaunch;
    public final ActivityResultLauncher fileChooserLauncher;
    public final ActivityResultLauncher documentLauncher;
    public final ActivityResultLauncher chooserLauncher;
    public final ActivityResultLauncher captureLauncher;
    /**
     * elapsedRealtime at the last real onStop. Zero means nothing is recorded. onStart reads it
     * and resets it to zero.
     */
    public long backgroundedAt;
    public boolean isAppLocked;
    public boolean lockPromptShown;
    /**
     * Set when a biometric prompt starts. checkAppLock and BiometricBridge refuse to open another
     * prompt while it is true, and showBiometricPrompt clears it if building the prompt throws.
     */
    public boolean isAuthenticating;
    /**
     * Save that is waiting for the storage permission result. saveBlob sets it on API 28 and below
     * when WRITE_EXTERNAL_STORAGE is not granted.
     */
    public PendingDownloadAction pendingDownloadAction;
    public final ActivityResultLauncher storagePermissionLauncher;
    public final ActivityResultLauncher notificationPermissionLauncher;
    public final ActivityResultLauncher settingsLauncher;
    /**
     * True at construction and after each onStop that was not caused by an external launch.
     * onStart uses it to evaluate the app lock once per return to the foreground.
     */
    public boolean isFirstStart;
    public final ActivityResultLauncher locationPermissionLauncher;
    public boolean locationRequested;
    /**
     * Once true, LocationBridge stops launching the location permission dialog. A page that asks
     * again after a refusal gets no new dialog.
     */
    public boolean permissionRequested;
    /**
     * JSON of the last fix sent to the page, or null before the first fix. LocationBridge.getLast
     * returns it, so the page can read it even if it missed the dispatch.
     */
    public String lastLocationJson;
    /**
     * Registered as the default network callback in onCreate and unregistered in onDestroy.
     */
    public final NetworkStateCallback networkCallback;
    /**
     * Orientation the splash media was last set up for. updateSplashLayout compares against it to
     * skip rebuilding when only a re-layout is needed.
     */
    public boolean isLandscape;
    public PermissionRequest permissionRequest;
    public GeolocationPermissions.Callback geolocationCallback;
    /**
     * elapsedRealtime when the splash was first shown on a fresh start. It stays 0 for a restored
     * instance, and hideSplash then treats the minimum display time as already used up.
     */
    public long splashStartMillis;
    /**
     * Prevents hideSplash from posting the minimum-time task twice while it is waiting.
     */
    public boolean splashScheduled;
    /**
     * Once true, hideSplash returns at once and updateSplashLayout does nothing. This makes hiding
     * the splash a one-time step.
     */
    public boolean splashHidden;
    public boolean pageReady;
    public boolean isWebReady;
    /**
     * Cleared by reloadHome. onStart skips its stale-page reload while it is true.
     */
    public boolean errorShown;
    public String pendingUrl;

    static {
        STABILITY = 0;
    }

    /**
     * Every result launcher is registered here and stored in a final field, so all of them exist
     * before onCreate runs and before any bridge or chooser can launch them.
     */
    public MainActivity() {
        savedStateController.registry.registerProvider("androidx:appcompat",
                new AppCompatStateListener(this));
        addContextListener(new ContextAvailableListener(this));

        this.homeUrl = LazyKt.lazy(new LazyFactory(this, 0));

        this.allowedHost = LazyKt.lazy(new LazyFactory(this, 1));

        this.uiHandler = new Handler(Looper.getMainLooper());
        this.splashTimeoutTask = new DelayedAction(this, 0);
        this.slowLoadTask = new DelayedAction(this, 1);

        ActivityResultContracts fileChooserContract =
                new ActivityResultContracts(1);
        this.fileChooserLauncher = registerForResult(new ActivityResultCallbackAdapter(this, 2), fileChooserContract);

        ActivityResultContracts documentContract =
                new ActivityResultContracts(0);
        this.documentLauncher = registerForResult(new ActivityResultCallbackAdapter(this, 3), documentContract);

        ActivityResultContracts chooserContract =
                new ActivityResultContracts(2);
        this.chooserLauncher = registerForResult(new ActivityResultCallbackAdapter(this, 4), chooserContract);

        ActivityResultContracts captureContract =
                new ActivityResultContracts(1);
        this.captureLauncher = registerForResult(new ActivityResultCallbackAdapter(this, 5), captureContract);

        ActivityResultContracts storageContract =
                new ActivityResultContracts(1);
        this.storagePermissionLauncher = registerForResult(new ActivityResultCallbackAdapter(this, 6), storageContract);

        ActivityResultContracts notificationContract =
                new ActivityResultContracts(1);
        this.notificationPermissionLauncher = registerForResult(new Preconditions(26), notificationContract);

        ActivityResultContracts settingsContract =
                new ActivityResultContracts(2);
        this.settingsLauncher = registerForResult(new ActivityResultCallbackAdapter(this, 0), settingsContract);

        // Starts true so the first onStart after creation evaluates the app lock.
        this.isFirstStart = true;

        ActivityResultContracts locationContract =
                new ActivityResultContracts(0);
        this.locationPermissionLauncher = registerForResult(new ActivityResultCallbackAdapter(this, 1), locationContract);

        this.networkCallback = new NetworkStateCallback(this);
    }

    /**
     * Builds a download file name from a fixed prefix, the current local time in yyyyMMdd_HHmmss
     * form and an extension looked up from the MIME type. Locale.US keeps the digits and pattern
     * independent of the device locale. Two calls in the same second with the same MIME type
     * return the same name.
     */
    public static String generateFileName(String mimeType) {
        String timestampString =
                new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String fileExtension =
                MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        // A MIME type MimeTypeMap cannot map, null included, gets the extension "bin". For example
        // "image/png" gives ".png", while an unknown type such as "application/x-foo" gives
        // ".bin".
        return "Brightvale_" + timestampString + "." + (fileExtension == null ? "bin" : fileExtension);
    }

    /**
     * Tears down the page's full-screen view. It does nothing when no custom view is showing.
     * Callers pass notifyCallback false when the WebView's callback must not be invoked.
     */
    public static final void hideCustomView(MainActivity activity, boolean notifyCallback) {
        View view = activity.customView;
        if (view == null) {
            return;
        }
        WebChromeClient.CustomViewCallback callback = activity.customViewCallback;
        // Both fields are cleared before the view is removed, so a second call made while teardown
        // is in progress finds customView null and returns.
        activity.customView = null;
        activity.customViewCallback = null;
        MainBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        binding.rootFrame.removeView(view);
        // FLAG_KEEP_SCREEN_ON is cleared so the screen may sleep again.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        // Gives focus back to the WebView so key and back input go to the page again once the
        // full-screen view is gone.
        binding.webView.requestFocus();
        // The callback was read before the fields were cleared, so it can still be notified here.
        if (notifyCallback && callback != null) {
            callback.onCustomViewHidden();
        }
    }

    /**
     * True only for a URL whose parsed host satisfies isAppHost. A null URL, a relative path or an
     * opaque URI such as "mailto:x" has no host and returns false.
     */
    public static final boolean isInternalUrl(MainActivity activity, String url) {
        if (url != null) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                String host = uri.getHost();
                if (host != null && activity.isAppHost(host)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * This switches to the error layout. It hides the splash (still honouring its minimum time),
     * stops the refresh spinner, hides the web container and shows the error layout.
     */
    public static final void revealWebView(MainActivity activity) {
        activity.hideSplash(false);
        MainBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        binding.swipeRefresh.setRefreshing(false);
        binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        binding.swipeRefresh.setVisibility(View.GONE);
        binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        binding.errorLayout.setVisibility(View.VISIBLE);
    }

    // Blocks screenshots (FLAG_SECURE) on the forum and inbox pages.
    public static final void updateSecureFlag(MainActivity activity, String url) {
        // Stays false for null URLs and for other hosts, so leaving the app host always drops
        // FLAG_SECURE if it was set.
        boolean isSensitive = false;
        if (url != null) {
            Uri uri = Uri.parse(url);
            if (uri != null && activity.isAppHost(uri.getHost())) {
                String path = uri.getPath();
                String trimmedPath;
                String segment;
                // The first path segment is taken after trimming slashes on both ends and
                // lowercased with Locale.ROOT. For example "/Forum/thread/5/" becomes
                // "Forum/thread/5" and then "forum", which is sensitive. "/" trims to "", which is
                // not.
                if (path != null && (trimmedPath = StringsKt.trim(path, '/')) != null) {
                    segment = StringsKt.substringBefore(trimmedPath, '/', trimmedPath).toLowerCase(Locale.ROOT);
                } else {
                    segment = null;
                }
                isSensitive = Intrinsics.areEqual(segment, "forum") || Intrinsics.areEqual(segment, "inbox");
            }
        }
        // The window flags are changed only when the wanted state differs from the current one.
        boolean isSecure = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
        if (isSensitive == isSecure) {
            return;
        }
        if (isSensitive) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            return;
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Reports a biometric result to the page-side promise registered under requestId. On failure
     * the JSON also carries error (defaulting to "error" when null) and code. A busy rejection
     * yields {"success":false,"error":"busy","code":-1}. Checked JSON exceptions are rethrown
     * unchecked through sneakyThrow.
     */
    public final void notifyAuthResult(String requestId, boolean success, String error, int code) {
        try {
            JSONObject resultJson =
                    new JSONObject();
            resultJson.put("success", success);
            if (!success) {
                resultJson.put("error", error == null ? "error" : error);
                resultJson.put("code", code);
            }
            String json = resultJson.toString();

            // JSONObject.quote turns requestId and the JSON text into JavaScript string literals
            // with quotes and backslashes escaped, so neither value can end the literal early. The
            // guard makes the call a no-op on pages without the injected shim.
            String js = "if(window.__onSimsBiometricResult){window.__onSimsBiometricResult(" + JSONObject.quote(requestId) + "," + JSONObject.quote(json) + ");}";
            MainBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitialized("binding");
                throw null;
            }
            // evaluateJavascript must run on the UI thread. The bridge path reaches here through
            // runOnUiThread.
            binding.webView.evaluateJavascript(js, null);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Hands an ordinary (non-blob) download to the system DownloadManager. The WebView session
     * cookies and user agent are forwarded so the server treats the request like the page's own.
     */
    public final void startDownload(String url, String userAgent, String contentDisposition, String mimeType) {
        // On API 33 and later the notification permission is requested if missing, but the
        // download is enqueued without waiting for the answer. The first download may therefore
        // run without a visible notification.
        if (Build.VERSION.SDK_INT >= 33) {
            int permissionStatus = PermissionChecker.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS");
            if (permissionStatus != 0) {
                this.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
            }
        }

        // guessFileName combines the URL, the Content-Disposition header and the MIME type. The
        // same name is used as the notification title and as the file name in the public Downloads
        // directory.
        String fallbackFileName =
                URLUtil.guessFileName(url, contentDisposition, mimeType);
        String cookies =
                CookieManager.getInstance().getCookie(url);

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Empty or null cookie, user-agent and MIME values are left out rather than sent as empty
        // headers.
        if (cookies != null && cookies.length() != 0) {
            request.addRequestHeader("Cookie", cookies);
        }
        if (userAgent != null && userAgent.length() != 0) {
            request.addRequestHeader("User-Agent", userAgent);
        }
        if (mimeType != null && mimeType.length() != 0) {
            request.setMimeType(mimeType);
        }
        request.setTitle(fallbackFileName);
        request.setDescription(getString(2131886108));
        // The notification stays after the download finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fallbackFileName);
        // Any exception from looking up the service or enqueueing, including a null service, ends
        // in the failure toast instead of crashing.
        try {
            DownloadManager downloadManager = getSystemService(DownloadManager.class);
            downloadManager.enqueue(request);
            Toast.makeText(this, getString(2131886177, fallbackFileName), Toast.LENGTH_SHORT).show();
        } catch (Exception unused) {
            Toast.makeText(this, 2131886173, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests one current location fix. It returns silently without a location permission. The
     * fix travels from the client's task into completionSource, whose task carries the success and
     * failure listeners. All listeners run on the main-thread executor.
     */
    public final void requestLocation() {
        if (!hasLocationPermission()) {
            return;
        }
        this.locationRequested = true;
        // A new client is built on every call with this activity as both context and activity.
        FusedLocationClient client =
                new FusedLocationClient(this, this, FusedLocationClient.API, DefaultConfig.NO_OPTIONS, TaskRunner.DEFAULT_SETTINGS);
        CancellationTokenSource cancellationTokenSource =
                new CancellationTokenSource();

        ViewFinder.checkPriority(102);

        LocationRequest locationRequest =
                new LocationRequest(10000L, 0, 102, Long.MAX_VALUE, false, 0, new WorkSource((WorkSource) null), null);

        PermissionChecker.checkState("cancellationToken may not be already canceled",
                !cancellationTokenSource.token.isCanceled());

        LocationRequestBuilder locationRequestBuilder =
                new LocationRequestBuilder();
        locationRequestBuilder.autoResolveMissingFeatures = true;
        locationRequestBuilder.execute = new LocationRequestCallback(locationRequest, 7, cancellationTokenSource);
        locationRequestBuilder.methodKey = 2415;

        // The API call is keyed by method 2415 and carries the request together with the
        // cancellation token.
        Task locationTask =
                client.doApiCall(0, locationRequestBuilder.build());

        // completionSource is tied to the same cancellation token. ResultListener copies the
        // client task's outcome into it, and only its task gets the success and failure listeners.
        TaskCompletionSource completionSource =
                new TaskCompletionSource(cancellationTokenSource);
        ResultListener locationResultListener =
                new ResultListener(27, completionSource);

        // Tasks.MAIN_THREAD makes the handlers run on the main thread, which the WebView calls
        // further down the line need.
        TaskExecutor taskExecutor =
                Tasks.MAIN_THREAD;
        locationTask.addOnCompleteListener(taskExecutor, locationResultListener);

        ActivityCallback locationHandler =
                new ActivityCallback(this, 3, client);
        ListenerAdapter locationListenerAdapter =
                new ListenerAdapter(3, locationHandler);
        Task cancellableLocationTask =
                completionSource.task;
        cancellableLocationTask.addOnSuccessListener(taskExecutor, locationListenerAdapter);
        cancellableLocationTask.addOnFailureListener(taskExecutor, new Preconditions(25));
    }

    /**
     * Either the fine or the coarse grant is enough. A result of 0 is
     * PackageManager.PERMISSION_GRANTED.
     */
    public final boolean hasLocationPermission() {
        return PermissionChecker.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0
                || PermissionChecker.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == 0;
    }

    /**
     * Clears the lock flag and hides the overlay, but does not show the navigation buttons again.
     * showLockControls returns early once isAppLocked is false, so it has to run before this
     * method to bring those buttons back.
     */
    public final void hideAppLockOverlay() {
        this.isAppLocked = false;
        MainBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        binding.lockOverlay.setVisibility(View.GONE);
    }

    // Keeps the splash visible for at least 3 seconds unless hidden immediately.
    public final void hideSplash(boolean immediate) {
        // Makes the method a one-time step: calls after the splash has gone, timed or immediate,
        // do nothing.
        if (this.splashHidden) {
            return;
        }
        if (!immediate) {
            // With splashStartMillis at 0 (a restored instance) the shown time counts as the full
            // 3000 ms, so remaining is 0 and the splash hides now. For example, a splash started
            // 1200 ms ago leaves 1800 ms, and the timeout task is posted for that delay.
            long shownMs = this.splashStartMillis > 0L ? SystemClock.elapsedRealtime() - this.splashStartMillis : 3000L;
            long remaining = 3000L - shownMs;

            // While the minimum time is still running, later non-immediate calls only return. The
            // single posted task performs the real hide once the time is up.
            if (remaining > 0L) {
                if (!this.splashScheduled) {
                    this.splashScheduled = true;
                    this.uiHandler.postDelayed(this.splashTimeoutTask, remaining);
                }
                return;
            }
        }

        // From here on the splash is committed to hiding. Both pending tasks are removed so
        // neither the timeout nor the slow-load check fires afterwards.
        this.splashHidden = true;
        this.splashScheduled = false;
        this.pageReady = false;
        this.uiHandler.removeCallbacks(this.splashTimeoutTask);
        this.uiHandler.removeCallbacks(this.slowLoadTask);

        MainBinding binding = this.binding;
        // An immediate hide stops the video, removes the animation and hides every splash layer in
        // the same call, with no fade.
        if (immediate) {
            if (binding == null) {
                Intrinsics.throwUninitialized("binding");
                throw null;
            }
            binding.splashVideo.stopPlayback();
            binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitialized("binding");
                throw null;
            }
            binding.splashImage.setVisibility(View.GONE);
            binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitialized("binding");
                throw null;
            }
            binding.splashLayout.clearAnimation();
            binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitialized("binding");
                throw null;
            }
            binding.splashLayout.setAlpha(0.0f);
            binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitialized("binding");
                throw null;
            }
            binding.splashLayout.setVisibility(View.GONE);
            return;
        }

        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        // A non-immediate hide fades the splash layout to transparent over 250 ms and then runs
        // DelayedAction code 11.
        long fadeDuration = 250L;
        DelayedAction fadeEndAction = new DelayedAction(this, 11);
        binding.splashLayout.animate().alpha(0.0f).setDuration(fadeDuration).withEndAction(fadeEndAction).start();
    }

    /**
     * Matches the allowed host exactly, ignoring case, or any subdomain of it. The subdomain test
     * needs the leading dot and is case-sensitive. With allowed "sch.test": "SCH.TEST" and
     * "m.sch.test" match, "xsch.test" does not, and "m.SCH.TEST" does not.
     */
    public final boolean isAppHost(String host) {
        String allowed = (String) this.allowedHost.getValue();
        return allowed != null && host != null
                && (host.equalsIgnoreCase(allowed) || host.endsWith(".".concat(allowed)));
    }

    /**
     * Online means the active network has both the INTERNET and VALIDATED capabilities.
     * No capabilities, for example with no active network, counts as offline.
     */
    public final boolean isNetworkOnline() {
        ConnectivityManager connectivityManager = getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        if (capabilities == null) {
            return false;
        }
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    /**
     * Opens a system chooser for the page's file input, offering the camera as an extra entry when
     * possible. The chooser's result returns through chooserLauncher. cameraImageUri tells the
     * result handler where a captured photo was written.
     */
    public final void openFileChooser(FileChooserParams fileChooserParams, boolean isCameraEnabled) {
        this.cameraImageUri = null;

        Intent contentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentIntent.addCategory(Intent.CATEGORY_OPENABLE);

        List acceptedTypes = fileChooserParams.acceptTypes;
        String mimeType = acceptedTypes.size() == 1 ? (String) acceptedTypes.get(0) : "*/*";
        contentIntent.setType(mimeType);

        if (acceptedTypes.size() > 1) {
            contentIntent.putExtra(Intent.EXTRA_MIME_TYPES, (String[]) acceptedTypes.toArray(new String[0]));
        }

        if (fileChooserParams.allowMultiple) {
            contentIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }

        Intent cameraIntent = null;
        // The camera entry is added only when enabled, when some app handles ACTION_IMAGE_CAPTURE,
        // and when a temp file could be created. Otherwise the chooser offers the content pickers
        // only.
        if (isCameraEnabled) {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (captureIntent.resolveActivity(getPackageManager()) != null) {
                File imageTempFile;
                try {
                    // Photos go to a temp file named IMG_*.jpg under cacheDir/uploads. mkdirs is
                    // harmless when the directory already exists.
                    File uploadsDirectory = new File(getCacheDir(), "uploads");
                    uploadsDirectory.mkdirs();
                    imageTempFile = File.createTempFile("IMG_", ".jpg", uploadsDirectory);
                } catch (IOException unused) {
                    imageTempFile = null;
                }

                if (imageTempFile != null) {
                    // The content URI is built here from the FileProvider path configuration of
                    // the package's ".fileprovider" authority: the deepest root containing the
                    // file, plus the file's path relative to that root.
                    FileProviderPathConfig pathConfig = FileProvider.getPathConfig(this, getPackageName() + ".fileprovider");
                    String imagePath;
                    try {
                        imagePath = imageTempFile.getCanonicalPath();
                    } catch (IOException unused) {
                        // If the canonical path or a containing root cannot be found, the method
                        // returns through failWith without launching any chooser.
                        Preconditions.failWith(imageTempFile, "Failed to resolve canonical path for ");
                        return;
                    }

                    // Pick the configured root with the longest path containing the image.
                    Map.Entry closestRoot = null;
                    for (Map.Entry configEntry : (Set<Map.Entry>) pathConfig.roots.entrySet()) {
                        String rootPath = ((File) configEntry.getValue()).getPath();
                        String normalizedImagePath = FileProvider.removeTrailingSlash(imagePath);
                        String normalizedRootPath = FileProvider.removeTrailingSlash(rootPath);
                        if (normalizedImagePath.equals(normalizedRootPath) || normalizedImagePath.startsWith(normalizedRootPath.concat("/"))) {
                            // When several roots contain the file, the one with the longer path
                            // wins, so the most specific root is used.
                            if (closestRoot == null || rootPath.length() > ((File) closestRoot.getValue()).getPath().length()) {
                                closestRoot = configEntry;
                            }
                        }
                    }

                    if (closestRoot == null) {
                        Preconditions.failWith(imagePath, "Failed to find configured root that contains ");
                        return;
                    }

                    String closestRootPath = ((File) closestRoot.getValue()).getPath();
                    // The relative path drops the root plus one separator, or just the root when
                    // the root itself ends in "/". For example root "/c/uploads" and file
                    // "/c/uploads/IMG_1.jpg" give "IMG_1.jpg". With root key "up" the encoded path
                    // is "up/IMG_1.jpg".
                    String relativePath = closestRootPath.endsWith("/") ? imagePath.substring(closestRootPath.length()) : imagePath.substring(closestRootPath.length() + 1);

                    String encodedRootKey = Uri.encode((String) closestRoot.getKey());
                    // "/" is allowed through encoding so subdirectory separators stay path
                    // separators, while the root key is encoded fully.
                    String encodedRelativePath = Uri.encode(relativePath, "/");
                    Uri.Builder uriBuilder = new Uri.Builder()
                            .scheme("content")
                            .authority(pathConfig.authority)
                            .encodedPath(encodedRootKey + "/" + encodedRelativePath);
                    Uri builtUri = uriBuilder.build();

                    this.cameraImageUri = builtUri;
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, builtUri);
                    // The camera app needs write permission on the URI to store the full-size
                    // photo there.
                    captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    cameraIntent = captureIntent;
                }
            }
        }

        // The content picker is the chooser's main intent. The camera intent goes in
        // EXTRA_INITIAL_INTENTS so both appear in one list.
        Intent combinedChooserIntent = new Intent(Intent.ACTION_CHOOSER);
        combinedChooserIntent.putExtra(Intent.EXTRA_INTENT, contentIntent);
        combinedChooserIntent.putExtra(Intent.EXTRA_TITLE, getString(2131886191));
        if (cameraIntent != null) {
            combinedChooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, (Parcelable[]) new Intent[]{cameraIntent});
        }

        try {
            // The flag is set before launching so the onStop and onStart caused by the chooser are
            // not treated as a trip to the background.
            this.isExternalLaunch = true;
            this.chooserLauncher.launch(combinedChooserIntent);
        } catch (ActivityNotFoundException exception) {
            this.isExternalLaunch = false;
            ValueCallback filePathCallback = this.filePathCallback;
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            this.filePathCallback = null;
        }
    }

    /**
     * This loads a link carried by an intent. Extras are tried in the order "extra_url", "url",
     * "link", and the first non-null one wins. It returns true only when a URL was loaded: one
     * whose parsed host is null, or an http or https one on the app host. An empty value, another
     * host or another scheme returns false and leaves the WebView untouched.
     */
    public final boolean handleDeepLink(Intent intent) {
        String url;
        // Each extra is read only while the previous ones were null. An empty "extra_url" stops
        // the search and returns false at the empty check.
        if (intent == null || (url = intent.getStringExtra("extra_url")) == null) {
            url = (intent != null) ? intent.getStringExtra("url") : null;
            if (url == null) {
                url = (intent != null) ? intent.getStringExtra("link") : null;
            }
        }
        if (url != null && url.length() != 0) {
            // Any value without a host takes the relative branch, including opaque forms such as
            // "mailto:a". These are appended to the home URL as a path.
            String host = Uri.parse(url).getHost();
            if (host == null) {
                MainBinding binding = this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitialized("binding");
                    throw null;
                }
                WebView webView = binding.webView;
                String base = (String) this.homeUrl.getValue();

                // Relative link: join it to the home URL with exactly one slash.
                char[] delimiters = new char[]{'/'};
                // Trailing slashes are stripped from the home URL and leading slashes from the
                // link before joining. For example home ".../app/" and link "/inbox/3" give
                // ".../app/inbox/3". A home URL made only of slashes becomes "", and the result is
                // "/inbox/3".
                CharSequence trimmedBase = "";
                for (int end = base.length() - 1; end >= 0; end--) {
                    if (!ArraysKt.contains(delimiters, base.charAt(end))) {
                        trimmedBase = base.subSequence(0, end + 1);
                        break;
                    }
                }
                char[] delimiters2 = new char[]{'/'};
                CharSequence trimmedPath = "";
                int length = url.length();
                for (int start = 0; start < length; start++) {
                    if (!ArraysKt.contains(delimiters2, url.charAt(start))) {
                        trimmedPath = url.subSequence(start, url.length());
                        break;
                    }
                }
                webView.loadUrl(trimmedBase.toString() + "/" + trimmedPath.toString());
                return true;
            }
            // Absolute links load only on the app host over http or https. Any other host or
            // scheme returns false, and the caller then loads home or leaves the page as it is.
            String scheme = Uri.parse(url).getScheme();
            if (isAppHost(host) && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
                MainBinding binding2 = this.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitialized("binding");
                    throw null;
                }
                binding2.webView.loadUrl(url);
                return true;
            }
        }
        return false;
    }

    /**
     * Registers the stored push token with the server once per login, by running a script inside
     * the logged-in page. The script uses the page's own cookies and CSRF token. Checks run in
     * order: already registered, no token yet, bridges off, not logged in or on the login page.
     * Each check returns early, and only the last one logs its reason with the current URL.
     */
    public final void registerFcmToken() {
        boolean isLoggedInPage = false;
        // The "registered" preference is set by FcmBridge after a successful result and cleared by
        // onLoggedOut, so a logout allows the next login to register again.
        if (getSharedPreferences("fcm_prefs", 0).getBoolean("registered", false)) {
            return;
        }
        String token = getSharedPreferences("fcm_prefs", 0).getString("token", null);
        if (token == null || StringsKt.isBlank(token)) {
            Log.d("Brightvale_FCM", "skip register: token belum ada");
            return;
        }
        if (!this.bridgesEnabled) {
            return;
        }
        // The logged_in preference alone is not enough. The current URL must also be on the app
        // host and its first path segment must not be "login".
        if (getSharedPreferences("biometric_prefs", 0).getBoolean("logged_in", false)) {
            MainBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitialized("binding");
                throw null;
            }
            String currentUrl = binding.webView.getUrl();
            if (currentUrl != null) {
                Uri uri = Uri.parse(currentUrl);
                if (uri != null && isAppHost(uri.getHost())) {
                    String path = uri.getPath();
                    String firstSegment;
                    String segmentPath;
                    if (path != null && (firstSegment = StringsKt.trim(path, '/')) != null) {
                        segmentPath = StringsKt.substringBefore(firstSegment, '/', firstSegment).toLowerCase(Locale.ROOT);
                    } else {
                        segmentPath = null;
                    }
                    // For example "/dashboard/x" gives "dashboard", which counts as logged in, and
                    // "/login" does not. "/" trims to "", which is not "login" and so also counts
                    // as logged in.
                    isLoggedInPage = !(segmentPath == null ? "" : segmentPath).equals("login");
                }
            }
        }

        MainBinding binding = this.binding;
        if (!isLoggedInPage) {
            if (binding == null) {
                Intrinsics.throwUninitialized("binding");
                throw null;
            }
            String debugMessage = "skip register: belum login (url=" + binding.webView.getUrl() + ")";
            Log.d("Brightvale_FCM", debugMessage);
            return;
        }

        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }

        // The script keeps an in-flight flag so repeated injections do not overlap. It reports
        // guest pages and missing CSRF meta with status 0, then posts the token to
        // /notifications/fcm-token. Replies 419, 401 and 500 and network errors are retried up to
        // 5 attempts, waiting 1200 ms times the attempt number (1.2, 2.4, 3.6, 4.8 s). The outcome
        // goes back through AndroidFcm.onRegisterResult.
        String rawJsCode = "\n            (function () {\n              try {\n                if (window.__mwFcmRegisterInFlight) return;\n                window.__mwFcmRegisterInFlight = true;\n                var token = " + JSONObject.quote(token) + ";\n                var path = (location.pathname || '').replace(/^\\/+|\\/+$/g, '').split('/')[0].toLowerCase();\n                if (path === 'login') {\n                  window.__mwFcmRegisterInFlight = false;\n                  if (window.AndroidFcm) AndroidFcm.onRegisterResult(0, 0, 'guest-page');\n                  return;\n                }\n                var m = document.querySelector('meta[name=\"csrf-token\"]');\n                if (!m || !m.content) {\n                  window.__mwFcmRegisterInFlight = false;\n                  if (window.AndroidFcm) AndroidFcm.onRegisterResult(0, 0, 'no-csrf');\n                  return;\n                }\n                function done(ok, status, detail) {\n                  window.__mwFcmRegisterInFlight = false;\n                  if (window.AndroidFcm) AndroidFcm.onRegisterResult(ok ? 1 : 0, status, detail || '');\n                }\n                function send(attempt) {\n                  fetch('/notifications/fcm-token', {\n                    method: 'POST',\n                    headers: {\n                      'X-CSRF-TOKEN': m.content,\n                      'Content-Type': 'application/json',\n                      'Accept': 'application/json',\n                      'X-Requested-With': 'XMLHttpRequest'\n                    },\n                    credentials: 'same-origin',\n                    body: JSON.stringify({ token: token, device_type: 'android' })\n                  }).then(function (r) {\n                    return r.text().then(function (text) {\n                      var j = null;\n                      try { j = text ? JSON.parse(text) : null; } catch (eParse) {}\n                      if (r.ok && j && j.ok === true) {\n                        done(true, r.status, 'ok');\n                      } else if (attempt < 5 && (r.status === 419 || r.status === 401 || r.status === 500)) {\n                        setTimeout(function () { send(attempt + 1); }, 1200 * attempt);\n                      } else {\n                        done(false, r.status, (text || 'http-' + r.status).substring(0, 120));\n                      }\n                    });\n                  }).catch(function () {\n                    if (attempt < 5) setTimeout(function () { send(attempt + 1); }, 1200 * attempt);\n                    else done(false, -1, 'network');\n                  });\n                }\n                send(1);\n              } catch (e) {\n                window.__mwFcmRegisterInFlight = false;\n                if (window.AndroidFcm) AndroidFcm.onRegisterResult(0, -1, 'js-error');\n              }\n            })();\n        ";
        // trimIndent removes the common leading whitespace of the Java literal. The token is
        // spliced in as a quoted JSON string, so its characters cannot break the script.
        binding.webView.evaluateJavascript(StringsKt.trimIndent(rawJsCode), null);
    }

    /**
     * Sends a fix to the page as JSON with lat and lng in degrees, accuracy in metres and time in
     * epoch milliseconds. A checked JSONException is rethrown unchecked.
     */
    public final void sendLocationToWeb(Location location) {
        try {
            JSONObject locationJson = new JSONObject();
            locationJson.put("lat", location.getLatitude());
            locationJson.put("lng", location.getLongitude());
            locationJson.put("accuracy", location.getAccuracy());
            locationJson.put("time", location.getTime());
            String jsonString = locationJson.toString();
            // Stored before dispatch, so LocationBridge.getLast can return this fix even when the
            // page had no listener installed when it arrived.
            this.lastLocationJson = jsonString;
            Log.d("Brightvale_Loc", "Lokasi personalisasi dikirim ke web (accuracy=" + location.getAccuracy() + "m)");
            dispatchLocation(jsonString);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Opens a URI outside the WebView. "intent:" URIs are parsed into the intent they describe,
     * and any other scheme becomes an ACTION_VIEW intent. Parse failures and missing handlers both
     * end in the same toast.
     */
    public final void openExternalUri(Uri externalUri) {
        Intent targetIntent;
        try {
            // The scheme comparison ignores case, so "INTENT:" is parsed the same way as
            // "intent:".
            String scheme = externalUri.getScheme();
            boolean isIntentScheme = false;
            if (scheme != null) {
                isIntentScheme = scheme.equalsIgnoreCase("intent");
            }
            if (isIntentScheme) {
                String uriString = externalUri.toString();
                // URI_INTENT_SCHEME reads the "intent:" form.
                targetIntent = Intent.parseUri(uriString, Intent.URI_INTENT_SCHEME);
            } else {
                targetIntent = new Intent(Intent.ACTION_VIEW, externalUri);
            }
        } catch (Exception e) {
            Toast.makeText(this, 2131886310, Toast.LENGTH_SHORT).show();
            return;
        }
        // Clearing the component and selector and adding CATEGORY_BROWSABLE limits the intent to
        // activities that accept browsable launches, whatever component the URI named.
        targetIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        targetIntent.setComponent(null);
        targetIntent.setSelector(null);
        // FLAG_ACTIVITY_NEW_TASK starts the target in its own task, not on top of this activity's
        // stack.
        targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Set before the launch for the same reason as in openFileChooser, and reset when no
            // activity handles the intent, because then no onStop follows.
            this.isExternalLaunch = true;
            startActivity(targetIntent);
        } catch (ActivityNotFoundException e) {
            this.isExternalLaunch = false;
            Toast.makeText(this, 2131886310, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the unlock prompt while the app is locked. A prompt already in progress is not
     * duplicated. When biometrics have become unavailable the overlay is removed without a prompt,
     * so the user cannot be locked out.
     */
    public final void checkAppLock() {
        if (!this.isAppLocked || this.isAuthenticating) {
            return;
        }
        if (!isBiometricAvailable()) {
            hideAppLockOverlay();
            return;
        }
        String title = getString(2131886127);
        String subtitle = getString(2131886126);
        String negativeButtonText = getString(2131886115);
        // Callback code 9 receives the unlock prompt's result.
        ResultCallback authCallback = new ActivityResultCallbackAdapter(this, 9);
        showBiometricPrompt(title, subtitle, null, negativeButtonText, authCallback);
    }

    /**
     * Passes the location JSON, quoted as a JavaScript string literal, to the injected shim. The
     * shim parses it, stores it as SimsLocation.last, fires a "sims:location" event and resolves
     * every waiting request promise.
     */
    public final void dispatchLocation(String lastLoc) {
        String script = "if(window.__onSimsLocation){window.__onSimsLocation(" + JSONObject.quote(lastLoc) + ");}";

        MainBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }

        binding.webView.evaluateJavascript(script, null);
    }

    /**
     * Recovers from the error screen. It clears errorShown, lets the splash finish under its
     * minimum-time rule, swaps the error layout back out for the web container and loads the home
     * URL.
     */
    public final void reloadHome() {
        this.errorShown = false;
        hideSplash(false);
        MainBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        binding.errorLayout.setVisibility(View.GONE);
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        binding.swipeRefresh.setVisibility(View.VISIBLE);
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }

        binding.webView.loadUrl((String) this.homeUrl.getValue());
    }

    /**
     * Shows the system biometric prompt and delivers its result to resultCallback through
     * BiometricCallbackAdapter on the main thread. Invalid arguments end in Preconditions.fail
     * before any prompt appears.
     */
    public final void showBiometricPrompt(String title, String subtitle, String description, String negativeText, ResultCallback resultCallback) {
        // Set first so a second request arriving while this one is set up is refused by its
        // caller's isAuthenticating check.
        this.isAuthenticating = true;

        Executor executor;
        // API 28 and later provide the main executor directly. Older versions wrap a main-looper
        // Handler, so callbacks run on the main thread either way.
        if (Build.VERSION.SDK_INT >= 28) {
            executor = getMainExecutor();
        } else {
            Handler handler = new Handler(getMainLooper());
            executor = new HandlerExecutor(handler, 2);
        }

        BiometricCallbackAdapter authCallback = new BiometricCallbackAdapter(this, resultCallback);

        // Empty subtitle and description are turned into null, which leaves them off the prompt
        // rather than showing blank lines.
        if (subtitle == null || subtitle.length() == 0) {
            subtitle = null;
        }

        if (description == null || description.length() == 0) {
            description = null;
        }

        // The validation rules: the title must be non-empty, and the negative button text is
        // required when device credentials are not allowed and forbidden when they are.
        if (TextUtils.isEmpty(title)) {
            Preconditions.fail("Title must be set and non-empty.");
            return;
        }

        boolean allowDeviceCredential = Intrinsics.isDeviceCredentialAllowed(255);
        if (TextUtils.isEmpty(negativeText) && !allowDeviceCredential) {
            Preconditions.fail("Negative text must be set and non-empty.");
            return;
        }

        if (!TextUtils.isEmpty(negativeText) && allowDeviceCredential) {
            Preconditions.fail("Negative text must not be set if device credential authentication is allowed.");
            return;
        }

        BiometricPromptInfo promptInfo = new BiometricPromptInfo(title, subtitle, description, negativeText);

        // The view model receives the executor and callback before authenticate runs, so results
        // arriving during the prompt reach authCallback.
        try {
            PromptInfoBuilder builder = new PromptInfoBuilder();
            SupportFragmentManager fragmentManager = getFragmentHost();

            ViewModelProvider provider = new ViewModelProvider(this);
            BiometricPromptViewModel viewModel = (BiometricPromptViewModel) provider.get(BiometricPromptViewModel.class);

            builder.fragmentManager = fragmentManager;
            viewModel.clientExecutor = executor;
            viewModel.clientCallback = authCallback;

            builder.authenticate(promptInfo);
        } catch (Exception exception) {
            this.isAuthenticating = false;
            resultCallback.onResult(Boolean.FALSE, -1, exception.getMessage());
        }
    }

    /**
     * Saves page blob data as a file. The work runs on a new background thread, so it does not
     * block the UI thread.
     */
    public final void saveBlob(String blobUrl, String mimeType) {
        // API 28 and below write to the public Downloads directory, which needs
        // WRITE_EXTERNAL_STORAGE. Without the grant, the save is kept in pendingDownloadAction and
        // the permission dialog is launched. The launcher's callback receives the outcome.
        if (Build.VERSION.SDK_INT <= 28
                && PermissionChecker.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            this.pendingDownloadAction = new PendingFileWrite(this, blobUrl, mimeType);
            this.storagePermissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
            return;
        }

        Thread saveThread = new Thread(new FileSaveTask(blobUrl, this, mimeType, 3));
        saveThread.start();
    }

    /**
     * Queues a fixed set of splash checkpoints on the root view: code 2 at once and codes 3 to 7
     * at 1.5, 3, 6, 12 and 25 seconds. The instances are not stored, so nothing here can remove
     * them later.
     */
    public final void scheduleSplashTimeouts() {
        MainBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        binding.root.post(new DelayedAction(this, 2));

        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        binding.root.postDelayed(new DelayedAction(this, 3), 1500L);

        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        binding.root.postDelayed(new DelayedAction(this, 4), 3000L);

        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        binding.root.postDelayed(new DelayedAction(this, 5), 6000L);

        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        binding.root.postDelayed(new DelayedAction(this, 6), 12000L);

        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        binding.root.postDelayed(new DelayedAction(this, 7), 25000L);
    }

    /**
     * Brings back the navigation buttons that onStart hid when the lock was raised. It only acts
     * while isAppLocked is still true, so it must run before hideAppLockOverlay.
     */
    public final void showLockControls() {
        if (!this.isAppLocked) {
            return;
        }

        MainBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        binding.btnLocation.setVisibility(View.VISIBLE);

        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        binding.btnForward.setVisibility(View.VISIBLE);

        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        binding.btnBack.setVisibility(View.VISIBLE);
    }

    /**
     * Writes downloaded bytes into the user's Downloads. API 29 and later go through MediaStore
     * and return the new content URI. Older versions write the file directly, register it with
     * DownloadManager and return null.
     */
    public final Uri writeDownloadFile(byte[] data, String fileName, String mimeType) throws IOException,
            IllegalAccessException, InvocationTargetException {
        ContentResolver resolver = getContentResolver();

        if (Build.VERSION.SDK_INT >= 29) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", fileName);
            contentValues.put("mime_type", mimeType);
            // is_pending 1 hides the entry from other apps until the bytes are complete. It is
            // flipped to 0 only after a successful write and close.
            contentValues.put("is_pending", Integer.valueOf(1));

            Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
            if (uri == null) {
                throw new IOException("Gagal membuat entri MediaStore Downloads");
            }

            // Remove the pending entry again if writing fails.
            try {
                // Any exception from opening, writing or closing deletes the half-made row before
                // rethrowing, so a failed save leaves no empty entry behind.
                OutputStream output = resolver.openOutputStream(uri);
                if (output == null) {
                    throw new IOException("Gagal membuka output stream unduhan");
                }
                try {
                    output.write(data);
                } catch (Throwable primaryThrowable) {
                    try {
                        output.close();
                    } catch (Throwable closeThrowable) {
                        Intrinsics.addSuppressed(primaryThrowable, closeThrowable);
                    }
                    throw primaryThrowable;
                }
                output.close();
                // The values are cleared so the update changes only is_pending and does not
                // rewrite the name or MIME type.
                contentValues.clear();
                contentValues.put("is_pending", Integer.valueOf(0));
                resolver.update(uri, contentValues, null, null);
                return uri;
            } catch (Exception e) {
                resolver.delete(uri, null, null);
                throw e;
            }
        }

        File publicDownloadDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        publicDownloadDirectory.mkdirs();

        // The name is split at its last dot. A dot at index 0 does not count, so ".env" keeps its
        // whole name and gets no extension.
        int dotIndex = fileName.lastIndexOf('.', fileName.length() - 1);
        String baseName = dotIndex > 0 ? fileName.substring(0, dotIndex) : fileName;
        String extension = dotIndex > 0 ? fileName.substring(dotIndex) : "";

        // Append " (n)" until the name is free.
        File file = new File(publicDownloadDirectory, fileName);
        // The suffix counter starts at 1. With "report.pdf" and "report (1).pdf" both present, the
        // file is written as "report (2).pdf".
        int version = 1;
        while (file.exists()) {
            file = new File(publicDownloadDirectory, baseName + " (" + version + ")" + extension);
            version++;
        }
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        try {
            fileOutputStream.write(data);
        } catch (Throwable primaryThrowable) {
            try {
                fileOutputStream.close();
            } catch (Throwable closeThrowable) {
                Intrinsics.addSuppressed(primaryThrowable, closeThrowable);
            }
            throw primaryThrowable;
        }
        fileOutputStream.close();
        DownloadManager downloadManager = getSystemService(DownloadManager.class);

        // The completed file is registered with DownloadManager, with a notification, so it shows
        // up in the downloads list like a managed download.
        downloadManager.addCompletedDownload(file.getName(), getString(2131886108), true, mimeType, file.getAbsolutePath(), data.length, true);
        return null;
    }

    /**
     * Re-lays out the splash when the device rotates. updateSplashLayout ignores the call once the
     * splash is gone.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        updateSplashLayout(false, configuration);
    }

    /**
     * Sets up everything in a fixed order: the binding first, because every later step reads it,
     * then splash, WebView settings, clients, bridges and shims, then listeners and push setup.
     * The first page load comes last, so all bridges and scripts are in place when it starts.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);

            View inflatedView = getLayoutInflater().inflate(2131492892, null, false);
            // missingViewId always holds the id currently being looked up. When a lookup fails,
            // the error after the chain names exactly that view.
            int missingViewId = 2131296346;
            MaterialButton btnBack = (MaterialButton) ViewFinder.findChildViewById(inflatedView, 2131296346);
            if (btnBack != null) {
                missingViewId = 2131296347;
                MaterialButton btnForward = (MaterialButton) ViewFinder.findChildViewById(inflatedView, 2131296347);
                if (btnForward != null) {
                    missingViewId = 2131296348;
                    MaterialButton btnHome = (MaterialButton) ViewFinder.findChildViewById(inflatedView, 2131296348);
                    if (btnHome != null) {
                        missingViewId = 2131296349;
                        MaterialButton btnLocation = (MaterialButton) ViewFinder.findChildViewById(inflatedView, 2131296349);
                        if (btnLocation != null) {
                            missingViewId = 2131296372;
                            if (ViewFinder.findChildViewById(inflatedView, 2131296372) != null) {
                                missingViewId = 2131296425;
                                if (ViewFinder.findChildViewById(inflatedView, 2131296425) != null) {
                                    missingViewId = 2131296426;
                                    LinearLayout errorLayout = (LinearLayout) ViewFinder.findChildViewById(inflatedView, 2131296426);
                                    if (errorLayout != null) {
                                        missingViewId = 2131296490;
                                        if (ViewFinder.findChildViewById(inflatedView, 2131296490) != null) {
                                            missingViewId = 2131296491;
                                            LinearLayout overlayLayout = (LinearLayout) ViewFinder.findChildViewById(inflatedView, 2131296491);
                                            if (overlayLayout != null) {
                                                FrameLayout rootLayout = (FrameLayout) inflatedView;
                                                missingViewId = 2131296648;
                                                ImageView splashImage = (ImageView) ViewFinder.findChildViewById(inflatedView, 2131296648);
                                                if (splashImage != null) {
                                                    missingViewId = 2131296649;
                                                    TextView textSplash = (TextView) ViewFinder.findChildViewById(inflatedView, 2131296649);
                                                    if (textSplash != null) {
                                                        missingViewId = 2131296650;
                                                        CenterCropVideoView splashVideo = (CenterCropVideoView) ViewFinder.findChildViewById(inflatedView, 2131296650);
                                                        if (splashVideo != null) {
                                                            missingViewId = 2131296651;
                                                            FrameLayout splashLayout = (FrameLayout) ViewFinder.findChildViewById(inflatedView, 2131296651);
                                                            if (splashLayout != null) {
                                                                missingViewId = 2131296671;
                                                                SwipeRefreshLayout pullToRefresh = (SwipeRefreshLayout) ViewFinder.findChildViewById(inflatedView, 2131296671);
                                                                if (pullToRefresh != null) {
                                                                    missingViewId = 2131296733;
                                                                    WebView webView = (WebView) ViewFinder.findChildViewById(inflatedView, 2131296733);
                                                                    if (webView != null) {
                                                                        // rootLayout is passed twice: once as the binding
                                                                        // root and once as the rootFrame that full-screen
                                                                        // views are added to.
                                                                        this.binding = new MainBinding(rootLayout, btnBack, btnForward, btnHome, btnLocation, errorLayout, overlayLayout, rootLayout, splashImage, textSplash, splashVideo, splashLayout, pullToRefresh, webView);
                                                                        setContentView(rootLayout);
                                                                        // Only a fresh start shows the splash and starts its
                                                                        // timers. A recreated activity hides it immediately,
                                                                        // because its page comes back from the saved state.
                                                                        if (bundle == null) {
                                                                            this.splashStartMillis = SystemClock.elapsedRealtime();
                                                                            MainBinding binding2 = this.binding;
                                                                            if (binding2 == null) {
                                                                                Intrinsics.throwUninitialized("binding");
                                                                                throw null;
                                                                            }
                                                                            binding2.splashLayout.setAlpha(1.0f);

                                                                            binding2 = this.binding;
                                                                            if (binding2 == null) {
                                                                                Intrinsics.throwUninitialized("binding");
                                                                                throw null;
                                                                            }
                                                                            binding2.splashLayout.setVisibility(View.VISIBLE);

                                                                            binding2 = this.binding;
                                                                            if (binding2 == null) {
                                                                                Intrinsics.throwUninitialized("binding");
                                                                                throw null;
                                                                            }
                                                                            binding2.splashImage.setVisibility(View.VISIBLE);

                                                                            binding2 = this.binding;
                                                                            if (binding2 == null) {
                                                                                Intrinsics.throwUninitialized("binding");
                                                                                throw null;
                                                                            }
                                                                            // getPackageInfo throws a checked
                                                                            // NameNotFoundException, which the outer catch
                                                                            // rethrows through sneakyThrow.
                                                                            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                                                                            binding2.splashVersionText.setText("V" + versionName);

                                                                            binding2 = this.binding;
                                                                            if (binding2 == null) {
                                                                                Intrinsics.throwUninitialized("binding");
                                                                                throw null;
                                                                            }
                                                                            binding2.splashVideo.setOnInfoListener(new VideoInfoListener(this));

                                                                            binding2 = this.binding;
                                                                            if (binding2 == null) {
                                                                                Intrinsics.throwUninitialized("binding");
                                                                                throw null;
                                                                            }
                                                                            binding2.splashVideo.setOnPreparedListener(new VideoPreparedListener(this));

                                                                            binding2 = this.binding;
                                                                            if (binding2 == null) {
                                                                                Intrinsics.throwUninitialized("binding");
                                                                                throw null;
                                                                            }
                                                                            binding2.splashVideo.setOnCompletionListener(new VideoCompletionListener(this));

                                                                            binding2 = this.binding;
                                                                            if (binding2 == null) {
                                                                                Intrinsics.throwUninitialized("binding");
                                                                                throw null;
                                                                            }
                                                                            binding2.splashVideo.setOnErrorListener(new VideoErrorListener(this));

                                                                            Configuration config = getResources().getConfiguration();
                                                                            this.updateSplashLayout(true, config);
                                                                            this.scheduleSplashTimeouts();
                                                                        } else {
                                                                            this.hideSplash(true);
                                                                        }
                                                                        // Cookies are accepted for the page's own site, but
                                                                        // third-party cookies are turned off for this
                                                                        // WebView.
                                                                        CookieManager cookieManager = CookieManager.getInstance();
                                                                        cookieManager.setAcceptCookie(true);

                                                                        MainBinding binding3 = this.binding;
                                                                        if (binding3 == null) {
                                                                            Intrinsics.throwUninitialized("binding");
                                                                            throw null;
                                                                        }
                                                                        cookieManager.setAcceptThirdPartyCookies(binding3.webView, false);

                                                                        binding3 = this.binding;
                                                                        if (binding3 == null) {
                                                                            Intrinsics.throwUninitialized("binding");
                                                                            throw null;
                                                                        }
                                                                        WebSettings webSettings = binding3.webView.getSettings();

                                                                        // JavaScript and DOM storage are needed by the page
                                                                        // and by the injected shims.
                                                                        webSettings.setJavaScriptEnabled(true);
                                                                        webSettings.setDomStorageEnabled(true);
                                                                        webSettings.setDatabaseEnabled(true);
                                                                        webSettings.setLoadWithOverviewMode(true);
                                                                        webSettings.setUseWideViewPort(true);
                                                                        webSettings.setMediaPlaybackRequiresUserGesture(false);
                                                                        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                                                                        // File and content URL access are turned off, and
                                                                        // mixed content is never allowed, so an https page
                                                                        // cannot load http resources.
                                                                        webSettings.setAllowFileAccess(false);
                                                                        webSettings.setAllowContentAccess(false);
                                                                        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                                                                        webSettings.setSupportZoom(false);
                                                                        webSettings.setBuiltInZoomControls(false);
                                                                        webSettings.setDisplayZoomControls(false);

                                                                        if (Build.VERSION.SDK_INT >= 26) {
                                                                            WebSettingsCompat.applyOreoSettings(webSettings);
                                                                        }

                                                                        // -1 is WebSettings.LOAD_DEFAULT. updateCacheMode
                                                                        // may switch it right afterwards based on
                                                                        // connectivity.
                                                                        webSettings.setCacheMode(-1);
                                                                        webSettings.setGeolocationEnabled(true);

                                                                        binding3 = this.binding;
                                                                        if (binding3 == null) {
                                                                            Intrinsics.throwUninitialized("binding");
                                                                            throw null;
                                                                        }
                                                                        binding3.webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

                                                                        binding3 = this.binding;
                                                                        if (binding3 == null) {
                                                                            Intrinsics.throwUninitialized("binding");
                                                                            throw null;
                                                                        }
                                                                        // The WebView client and chrome client are installed
                                                                        // before any page loads, so the first navigation
                                                                        // already passes through them.
                                                                        binding3.webView.setWebViewClient(new MainWebViewClient(this));

                                                                        binding3 = this.binding;
                                                                        if (binding3 == null) {
                                                                            Intrinsics.throwUninitialized("binding");
                                                                            throw null;
                                                                        }
                                                                        binding3.webView.setWebChromeClient(new MainWebChromeClient(this));

                                                                        binding3 = this.binding;
                                                                        if (binding3 == null) {
                                                                            Intrinsics.throwUninitialized("binding");
                                                                            throw null;
                                                                        }
                                                                        // Interfaces added here take effect from the next
                                                                        // page load, which is the initial load at the end of
                                                                        // this method.
                                                                        binding3.webView.addJavascriptInterface(new FcmBridge(), "AndroidFcm");

                                                                        binding3 = this.binding;
                                                                        if (binding3 == null) {
                                                                            Intrinsics.throwUninitialized("binding");
                                                                            throw null;
                                                                        }
                                                                        binding3.webView.addJavascriptInterface(new BiometricBridge(), "AndroidBiometric");

                                                                        binding3 = this.binding;
                                                                        if (binding3 == null) {
                                                                            Intrinsics.throwUninitialized("binding");
                                                                            throw null;
                                                                        }
                                                                        binding3.webView.addJavascriptInterface(new LocationBridge(), "AndroidLocation");

                                                                        // Document-start scripts run before any page script
                                                                        // in every frame (origin rule "*"), so the promise
                                                                        // shims exist when page code first looks for them.
                                                                        // Without the DOCUMENT_START_SCRIPT feature the page
                                                                        // sees only the raw bridge objects.
                                                                        if (Intrinsics.isFeatureSupported("DOCUMENT_START_SCRIPT")) {
                                                                            binding3 = this.binding;
                                                                            if (binding3 == null) {
                                                                                Intrinsics.throwUninitialized("binding");
                                                                                throw null;
                                                                            }
                                                                            WebView webviewForConfig1 = binding3.webView;
                                                                            Set allowedOriginRules = Collections.singleton("*");
                                                                            // Makes the page believe no platform authenticator
                                                                            // is available, and rejects credential get and
                                                                            // create calls that carry publicKey options with
                                                                            // NotAllowedError. Other credential requests pass
                                                                            // through to the original methods.
                                                                            String webAuthnJs = "(function () {\n  try {\n    if (window.PublicKeyCredential) {\n      window.PublicKeyCredential.isUserVerifyingPlatformAuthenticatorAvailable =\n        function () { return Promise.resolve(false); };\n      if (window.PublicKeyCredential.isConditionalMediationAvailable) {\n        window.PublicKeyCredential.isConditionalMediationAvailable =\n          function () { return Promise.resolve(false); };\n      }\n    }\n    if (navigator.credentials) {\n      var g = navigator.credentials.get ? navigator.credentials.get.bind(navigator.credentials) : null;\n      var c = navigator.credentials.create ? navigator.credentials.create.bind(navigator.credentials) : null;\n      navigator.credentials.get = function (o) {\n        if (o && o.publicKey) {\n          return Promise.reject(new DOMException('WebAuthn tidak didukung di aplikasi ini.', 'NotAllowedError'));\n        }\n        return g ? g(o) : Promise.reject(new DOMException('Not supported', 'NotSupportedError'));\n      };\n      navigator.credentials.create = function (o) {\n        if (o && o.publicKey) {\n          return Promise.reject(new DOMException('WebAuthn tidak didukung di aplikasi ini.', 'NotAllowedError'));\n        }\n        return c ? c(o) : Promise.reject(new DOMException('Not supported', 'NotSupportedError'));\n      };\n    }\n  } catch (e) {}\n})();";
                                                                            WebViewScriptInjector.addDocumentStartScript(webviewForConfig1, webAuthnJs, allowedOriginRules);

                                                                            binding3 = this.binding;
                                                                            if (binding3 == null) {
                                                                                Intrinsics.throwUninitialized("binding");
                                                                                throw null;
                                                                            }
                                                                            WebView webviewForConfig2 = binding3.webView;
                                                                            Set allowedOriginRules2 = Collections.singleton("*");
                                                                            // Builds window.SimsBiometric on top of
                                                                            // AndroidBiometric. authenticate stores its resolver
                                                                            // under an id such as "b3_1200" (sequence plus
                                                                            // rounded performance.now), and
                                                                            // __onSimsBiometricResult resolves and removes it.
                                                                            // Bridge exceptions resolve at once with
                                                                            // bridge_error.
                                                                            String biometricJs = "(function () {\n  try {\n    if (!window.AndroidBiometric || window.SimsBiometric) return;\n    var pending = {};\n    var seq = 0;\n    window.__onSimsBiometricResult = function (id, json) {\n      var cb = pending[id];\n      if (!cb) return;\n      delete pending[id];\n      var res;\n      try { res = JSON.parse(json); } catch (e) { res = { success: false, error: 'parse_error' }; }\n      cb(res);\n    };\n    window.SimsBiometric = {\n      isAvailable: function () {\n        try { return !!AndroidBiometric.isAvailable(); } catch (e) { return false; }\n      },\n      isAppLockEnabled: function () {\n        try { return !!AndroidBiometric.isAppLockEnabled(); } catch (e) { return false; }\n      },\n      setAppLockEnabled: function (v) {\n        try { AndroidBiometric.setAppLockEnabled(!!v); } catch (e) {}\n      },\n      authenticate: function (opts) {\n        opts = opts || {};\n        return new Promise(function (resolve) {\n          var id = 'b' + (++seq) + '_' +\n            (window.performance && performance.now ? Math.floor(performance.now()) : 0);\n          pending[id] = resolve;\n          try {\n            AndroidBiometric.authenticate(\n              id,\n              opts.title || '',\n              opts.subtitle || '',\n              opts.description || ''\n            );\n          } catch (e) {\n            delete pending[id];\n            resolve({ success: false, error: 'bridge_error' });\n          }\n        });\n      }\n    };\n  } catch (e) {}\n})();";
                                                                            WebViewScriptInjector.addDocumentStartScript(webviewForConfig2, biometricJs, allowedOriginRules2);

                                                                            binding3 = this.binding;
                                                                            if (binding3 == null) {
                                                                                Intrinsics.throwUninitialized("binding");
                                                                                throw null;
                                                                            }
                                                                            WebView webviewForConfig3 = binding3.webView;
                                                                            Set allowedOriginRules3 = Collections.singleton("*");
                                                                            // Builds window.SimsLocation on top of
                                                                            // AndroidLocation. request pushes its resolver onto
                                                                            // a waiter list that __onSimsLocation empties on the
                                                                            // next fix. getLast prefers the native copy and
                                                                            // falls back to the last dispatched fix, and the
                                                                            // last known fix is preloaded when the shim
                                                                            // installs.
                                                                            String locationJs = "(function () {\n  try {\n    if (window.SimsLocation) return;\n    window.__simsLocationWaiters = window.__simsLocationWaiters || [];\n    window.__onSimsLocation = function (json) {\n      var loc;\n      try { loc = JSON.parse(json); } catch (e) { return; }\n      window.SimsLocation.last = loc;\n      try {\n        window.dispatchEvent(new CustomEvent('sims:location', { detail: loc }));\n      } catch (e) {}\n      var waiters = window.__simsLocationWaiters;\n      window.__simsLocationWaiters = [];\n      waiters.forEach(function (resolve) { try { resolve(loc); } catch (e) {} });\n    };\n    window.SimsLocation = {\n      last: null,\n      isAvailable: function () { return !!window.AndroidLocation; },\n      hasPermission: function () {\n        try { return !!AndroidLocation.hasPermission(); } catch (e) { return false; }\n      },\n      getLast: function () {\n        try {\n          var j = window.AndroidLocation ? AndroidLocation.getLast() : null;\n          return j ? JSON.parse(j) : (window.SimsLocation.last || null);\n        } catch (e) { return window.SimsLocation.last || null; }\n      },\n      request: function () {\n        return new Promise(function (resolve) {\n          if (!window.AndroidLocation) { resolve(null); return; }\n          window.__simsLocationWaiters.push(resolve);\n          try { AndroidLocation.request(); } catch (e) { resolve(null); }\n        });\n      }\n    };\n    try {\n      var j0 = window.AndroidLocation ? AndroidLocation.getLast() : null;\n      if (j0) { window.SimsLocation.last = JSON.parse(j0); }\n    } catch (e) {}\n  } catch (e) {}\n})();";
                                                                            WebViewScriptInjector.addDocumentStartScript(webviewForConfig3, locationJs, allowedOriginRules3);
                                                                        }

                                                                        binding3 = this.binding;
                                                                        if (binding3 == null) {
                                                                            Intrinsics.throwUninitialized("binding");
                                                                            throw null;
                                                                        }
                                                                        // The download bridge is added whether or not
                                                                        // document-start scripts are supported.
                                                                        binding3.webView.addJavascriptInterface(new DownloadBridge(), "AndroidDownloader");

                                                                        binding3 = this.binding;
                                                                        if (binding3 == null) {
                                                                            Intrinsics.throwUninitialized("binding");
                                                                            throw null;
                                                                        }
                                                                        binding3.webView.setDownloadListener(new DownloadListenerImpl(this));

                                                                        // The first cache mode follows the connectivity at
                                                                        // startup. The network callback registered next
                                                                        // keeps watching afterwards.
                                                                        this.updateCacheMode(isNetworkOnline());

                                                                        // Failing to register is only logged, so the app
                                                                        // still runs without connectivity updates.
                                                                        try {
                                                                            getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(this.networkCallback);
                                                                        } catch (Exception exception) {
                                                                            Log.w("Brightvale_Sync", "Gagal mendaftar network callback", exception);
                                                                        }
                                                                        binding3 = this.binding;
                                                                        if (binding3 == null) {
                                                                            Intrinsics.throwUninitialized("binding");
                                                                            throw null;
                                                                        }
                                                                        // Pull-to-refresh is turned off and has no listener,
                                                                        // so the layout only hosts the WebView and its
                                                                        // spinner is set from code.
                                                                        binding3.swipeRefresh.setEnabled(false);
                                                                        binding3 = this.binding;
                                                                        if (binding3 == null) {
                                                                            Intrinsics.throwUninitialized("binding");
                                                                            throw null;
                                                                        }
                                                                        binding3.swipeRefresh.setRefreshing(false);
                                                                        binding3 = this.binding;
                                                                        if (binding3 == null) {
                                                                            Intrinsics.throwUninitialized("binding");
                                                                            throw null;
                                                                        }
                                                                        binding3.swipeRefresh.setOnRefreshListener(null);

                                                                        // Tied to this activity's lifecycle, so the back
                                                                        // handler is active only while the activity is
                                                                        // started.
                                                                        getBackDispatcher().addCallback(this, new BackPressHandler(this));

                                                                        binding3 = this.binding;
                                                                        if (binding3 == null) {
                                                                            Intrinsics.throwUninitialized("binding");
                                                                            throw null;
                                                                        }
                                                                        binding3.btnHome.setOnClickListener(new ClickListenerAdapter(this, 0));

                                                                        binding3 = this.binding;
                                                                        if (binding3 == null) {
                                                                            Intrinsics.throwUninitialized("binding");
                                                                            throw null;
                                                                        }
                                                                        binding3.btnLocation.setOnClickListener(new ClickListenerAdapter(this, 1));

                                                                        binding3 = this.binding;
                                                                        if (binding3 == null) {
                                                                            Intrinsics.throwUninitialized("binding");
                                                                            throw null;
                                                                        }
                                                                        binding3.btnForward.setOnClickListener(new ClickListenerAdapter(this, 2));

                                                                        binding3 = this.binding;
                                                                        if (binding3 == null) {
                                                                            Intrinsics.throwUninitialized("binding");
                                                                            throw null;
                                                                        }
                                                                        binding3.btnBack.setOnClickListener(new ClickListenerAdapter(this, 3));

                                                                        int sdkInt = Build.VERSION.SDK_INT;
                                                                        if (sdkInt >= 26) {
                                                                            NotificationManager notificationManager = getSystemService(NotificationManager.class);
                                                                            if (notificationManager != null) {
                                                                                String fcmChannelId = getString(2131886188);
                                                                                // The channel is created only when it does not exist
                                                                                // yet, so later starts do not overwrite settings the
                                                                                // user changed.
                                                                                if (notificationManager.getNotificationChannel(fcmChannelId) == null) {
                                                                                    NotificationChannelBuilder.ensureChannelApi();
                                                                                    NotificationChannel notificationChannel = NotificationChannelBuilder.createChannel(fcmChannelId, getString(2131886189));
                                                                                    notificationChannel.setDescription(getString(2131886187));
                                                                                    NotificationChannelBuilder.applyChannelAlerts(notificationChannel);
                                                                                    NotificationChannelBuilder.applyChannelDisplay(notificationChannel);
                                                                                    notificationManager.createNotificationChannel(notificationChannel);
                                                                                }
                                                                            }
                                                                        }

                                                                        if (sdkInt >= 33 && PermissionChecker.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0) {
                                                                            this.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                                                                        }

                                                                        // The push messaging instance is fetched under a
                                                                        // class lock on the default app. Its token is then
                                                                        // requested on the library's token executor.
                                                                        FirebaseMessaging firebaseMessaging;
                                                                        synchronized (FirebaseMessaging.class) {
                                                                            firebaseMessaging = FirebaseMessaging.getInstance(FirebaseComponents.getDefaultApp());
                                                                        }

                                                                        TaskCompletionSource fcmTokenCompletion = new TaskCompletionSource();
                                                                        firebaseMessaging.tokenExecutor.execute(new TaskRunnable(firebaseMessaging, 7, fcmTokenCompletion));

                                                                        Task fcmTokenTask = fcmTokenCompletion.task;
                                                                        // Callback code 8 receives the token on the main
                                                                        // thread. Failures go to a separate listener.
                                                                        ListenerAdapter fcmTokenSuccessListener = new ListenerAdapter(5, new ActivityResultCallbackAdapter(this, 8));
                                                                        TaskExecutor taskExecutor = Tasks.MAIN_THREAD;
                                                                        fcmTokenTask.addOnSuccessListener(taskExecutor, fcmTokenSuccessListener);
                                                                        fcmTokenTask.addOnFailureListener(taskExecutor, new Preconditions(27));

                                                                        // A restored instance brings back its WebView
                                                                        // history from the bundle. A fresh start loads a
                                                                        // valid deep link or, failing that, the home URL.
                                                                        if (bundle != null) {
                                                                            binding3 = this.binding;
                                                                            if (binding3 == null) {
                                                                                Intrinsics.throwUninitialized("binding");
                                                                                throw null;
                                                                            }
                                                                            binding3.webView.restoreState(bundle);
                                                                        } else if (!handleDeepLink(getIntent())) {
                                                                            binding3 = this.binding;
                                                                            if (binding3 == null) {
                                                                                Intrinsics.throwUninitialized("binding");
                                                                                throw null;
                                                                            }
                                                                            binding3.webView.loadUrl((String) this.homeUrl.getValue());
                                                                        }
                                                                        return;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the lookups above returned null. The message names that
            // view's resource.
            ErrorReporter.raise("Missing required view with ID: ".concat(inflatedView.getResources().getResourceName(missingViewId)));
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, is rethrown unchanged and unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Removes the splash tasks that could otherwise fire after destruction, unregisters the
     * network callback and destroys the WebView before the base class finishes.
     */
    @Override
    public final void onDestroy() {
        this.uiHandler.removeCallbacks(this.splashTimeoutTask);
        this.uiHandler.removeCallbacks(this.slowLoadTask);

        // Unregistering fails when registration had failed in onCreate. The error is ignored,
        // because teardown must go on.
        try {
            getSystemService(ConnectivityManager.class).unregisterNetworkCallback(this.networkCallback);
        } catch (Exception ignore) {
        }

        MainBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }

        binding.webView.destroy();
        super.onDestroy();
    }

    /**
     * setIntent makes later getIntent calls see the new intent. A link that handleDeepLink rejects
     * leaves the current page as it is.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleDeepLink(intent);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cookies are written to persistent storage whenever the activity leaves the foreground,
        // so the login survives the process being killed.
        CookieManager.getInstance().flush();
        MainBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }

        binding.webView.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        MainBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }

        binding.webView.onResume();
    }

    /**
     * The WebView's history goes into the same bundle that onCreate passes to restoreState.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        MainBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }

        binding.webView.saveState(bundle);
    }

    /**
     * Runs the foreground-return checks in order: return from an external app, first start since
     * the last real stop (app lock), then a long absence (reload).
     */
    @Override
    public final void onStart() {
        super.onStart();
        // A return from a picker or external app only clears the flag. No lock and no reload
        // happen, and onStop had not recorded a background time for it.
        if (this.isExternalLaunch) {
            this.isExternalLaunch = false;
            return;
        }
        if (this.isFirstStart) {
            this.isFirstStart = false;

            // The lock is raised only when it is enabled, the user is logged in and biometrics are
            // available. Otherwise any overlay left over is removed.
            if (getSharedPreferences("biometric_prefs", 0).getBoolean("app_lock_enabled", false)
                    && getSharedPreferences("biometric_prefs", 0).getBoolean("logged_in", false)
                    && this.isBiometricAvailable()) {
                this.isAppLocked = true;
                MainBinding binding = this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitialized("binding");
                    throw null;
                }

                binding.btnLocation.setVisibility(View.GONE);

                binding = this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitialized("binding");
                    throw null;
                }

                binding.btnForward.setVisibility(View.GONE);

                binding = this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitialized("binding");
                    throw null;
                }

                binding.btnBack.setVisibility(View.GONE);

                binding = this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitialized("binding");
                    throw null;
                }

                binding.lockOverlay.setVisibility(View.VISIBLE);

                binding = this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitialized("binding");
                    throw null;
                }

                // The prompt is posted rather than shown directly, so it runs after this onStart
                // has returned.
                binding.root.post(new DelayedAction(this, 8));
            } else {
                this.hideAppLockOverlay();
            }
        }
        // The stored time is read and cleared in one step, so each stop causes at most one reload.
        // For example, stopping at 1,000,000 ms and starting at 2,900,000 ms gives 1,900,000 ≥
        // 1,800,000, so the page reloads if it is online, shows no error and is on the app host.
        long backgrounded = this.backgroundedAt;
        this.backgroundedAt = 0L;

        // Reload the page after 30 minutes in the background.
        if (backgrounded != 0L && SystemClock.elapsedRealtime() - backgrounded >= 1800000L && !this.errorShown && isNetworkOnline()) {
            MainBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitialized("binding");
                throw null;
            }
            String url = binding.webView.getUrl();
            Uri uri;
            String host;
            if (url != null && (uri = Uri.parse(url)) != null) {
                host = uri.getHost();
            } else {
                host = null;
            }
            if (this.isAppHost(host)) {
                Log.d("Brightvale_Sync", "Lama di background \u00e2\u2020\u2019 sinkronkan konten (reload)");
                binding = this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitialized("binding");
                    throw null;
                }
                binding.webView.reload();
            }
        }
    }

    /**
     * Records the background time and re-arms the lock check only for real trips to the
     * background, not for launches this activity started itself.
     */
    @Override
    public final void onStop() {
        super.onStop();
        if (!this.isExternalLaunch) {
            this.isFirstStart = true;
            this.backgroundedAt = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Online uses LOAD_DEFAULT. Offline uses LOAD_CACHE_ELSE_NETWORK, which serves cached pages
     * even when they are stale.
     */
    public final void updateCacheMode(boolean isOnline) {
        int cacheMode;
        if (isOnline) {
            cacheMode = WebSettings.LOAD_DEFAULT;
        } else {
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK;
        }

        MainBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }

        WebSettings settings = binding.webView.getSettings();
        // The setting is written and logged only when it changes, so repeated calls with the same
        // state do nothing.
        if (settings.getCacheMode() != cacheMode) {
            MainBinding binding2 = this.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitialized("binding");
                throw null;
            }
            binding2.webView.getSettings().setCacheMode(cacheMode);
            String modeLabel;
            if (isOnline) {
                modeLabel = "normal (online)";
            } else {
                modeLabel = "cache dulu (offline)";
            }
            Log.d("Brightvale_Sync", "Mode cache: ".concat(modeLabel));
        }
    }

    /**
     * forceRebuild forces a rebuild. Without it, an unchanged orientation only re-lays out the
     * video, while a change resets the layout, the image and the video. Nothing happens before the
     * binding exists or after the splash is hidden.
     */
    public final void updateSplashLayout(boolean forceRebuild, Configuration configuration) {
        MainBinding binding = this.binding;
        if (binding == null || this.splashHidden) {
            return;
        }
        boolean landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;

        // With the orientation unchanged and no forced rebuild, only the video is re-laid out. Its
        // current media and the image stay as they are.
        if (!forceRebuild && landscape == this.isLandscape) {
            binding.splashVideo.requestLayout();
            return;
        }
        this.isLandscape = landscape;
        // -1 is MATCH_PARENT in both dimensions, so video and image fill the frame, centred.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER);

        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        binding.splashVideo.setLayoutParams(layoutParams);

        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        binding.splashImage.setLayoutParams(layoutParams);

        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        binding.splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        binding.splashImage.setImageResource(2131230973);

        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        binding.splashImage.setVisibility(View.VISIBLE);

        // Each orientation plays its own raw video resource, loaded through an android.resource
        // URI built from the package name and the resource id.
        int videoResId = landscape ? 2131820546 : 2131820545;

        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        binding.splashVideo.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + videoResId));
    }

    /**
     * A fresh capability check on each call. A result of 0 means available, and any other code
     * counts as unavailable.
     */
    public final boolean isBiometricAvailable() {
        return new BiometricCapability(new BiometricAvailabilityCheck(this)).canAuthenticate() == 0;
    }

    /**
     * Throws any Throwable, checked ones included, without wrapping: the cast to T is erased. It
     * never returns, and callers write "throw sneakyThrow(t)" so the compiler knows control stops
     * there.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * JavaScript-facing biometric API. Calls arrive on a WebView background thread, so
     * authenticate moves to the UI thread before touching the prompt.
     */
    public final class BiometricBridge {
        /**
         * Refuses at once through notifyAuthResult when a prompt is open or biometrics are
         * unavailable, so the page promise always settles. A blank title falls back to the default
         * one.
         */
        private static final void startAuthentication(MainActivity activity, String requestId, String title,
                String subtitle, String description) {
            if (activity.isAuthenticating) {
                activity.notifyAuthResult(requestId, false, "busy", -1);
                return;
            }
            if (!activity.isBiometricAvailable()) {
                activity.notifyAuthResult(requestId, false, "unavailable", -1);
                return;
            }
            if (StringsKt.isBlank(title)) {
                title = activity.getString(2131886127);
            }
            String negativeText = activity.getString(2131886111);
            // The request id goes into the callback, so the result is routed back to the matching
            // page promise.
            activity.showBiometricPrompt(title, subtitle, description, negativeText, new ActivityCallback(activity, requestId, 4));
        }

        @JavascriptInterface
        public final void authenticate(String requestId, String title, String subtitle, String description) {
            if (!MainActivity.this.bridgesEnabled) {
                return;
            }
            MainActivity activity = MainActivity.this;
            // The lambda captures the activity and the arguments, so the UI thread runs the check
            // with the values the page sent.
            activity.runOnUiThread(() -> startAuthentication(activity, requestId, title, subtitle, description));
        }

        @JavascriptInterface
        public final boolean isAppLockEnabled() {
            return MainActivity.this.bridgesEnabled
                    && MainActivity.this.getSharedPreferences("biometric_prefs", 0).getBoolean("app_lock_enabled", false);
        }

        @JavascriptInterface
        public final boolean isAvailable() {
            return MainActivity.this.bridgesEnabled && MainActivity.this.isBiometricAvailable();
        }

        /**
         * Only writes the preference. The lock itself is applied by onStart on the next return to
         * the foreground.
         */
        @JavascriptInterface
        public final void setAppLockEnabled(boolean enabled) {
            if (MainActivity.this.bridgesEnabled) {
                MainActivity.this.getSharedPreferences("biometric_prefs", 0).edit().putBoolean("app_lock_enabled", enabled).apply();
            }
        }
    }

    /**
     * JavaScript-facing sink for blob downloads that the page has read itself. Both entry points
     * hand their work to the UI thread.
     */
    public final class DownloadBridge {
        /**
         * Public entry that shows the failure toast for callers outside this class.
         */
        public static void runBlobFailed(MainActivity activity) {
            showBlobFailed(activity);
        }

        /**
         * Blob data may arrive after the activity has been destroyed. In that case it is dropped
         * instead of starting a save.
         */
        private static final void saveBlobData(MainActivity activity, String data, String mimeType) {
            if (!activity.isDestroyed()) {
                activity.saveBlob(data, mimeType);
            }
        }

        private static final void showBlobFailed(MainActivity activity) {
            Toast.makeText(activity, 2131886173, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public final void onBlobData(String data, String mimeType) {
            if (!MainActivity.this.bridgesEnabled) {
                return;
            }
            MainActivity activity = MainActivity.this;
            activity.runOnUiThread(() -> saveBlobData(activity, data, mimeType));
        }

        @JavascriptInterface
        public final void onBlobFailed() {
            if (!MainActivity.this.bridgesEnabled) {
                return;
            }
            MainActivity.this.runOnUiThread(new BridgeUiTask(MainActivity.this, 0));
        }
    }

    /**
     * JavaScript-facing side of push token registration. It stores the token-registered state and
     * reports outcomes to the user.
     */
    public final class FcmBridge {
        /**
         * Success sets "registered" once and shows the toast only on that change. Status 401 or 0
         * (the script's guest-page and no-csrf reports) waits silently for a login. Other failures
         * with a detail show a long toast, for example "HTTP 500" after the script's retries, or
         * -1 for a network failure.
         */
        private static final void handleRegisterResult(boolean ok, MainActivity activity, int status, String detail) {
            if (ok) {
                if (!activity.getSharedPreferences("fcm_prefs", 0).getBoolean("registered", false)) {
                    activity.getSharedPreferences("fcm_prefs", 0).edit().putBoolean("registered", true).apply();
                    Toast.makeText(activity, "FCM token tersimpan (OK)", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            if (status == 401 || status == 0) {
                Log.d("Brightvale_FCM", "belum terautentikasi, menunggu login ulang");
                return;
            }
            if (detail != null && !StringsKt.isBlank(detail) && !detail.equals("guest-page") && !detail.equals("no-csrf")) {
                Toast.makeText(activity, "FCM register gagal HTTP " + status, Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Returns "" rather than null when the bridges are off or no token is stored yet.
         */
        @JavascriptInterface
        public final String getToken() {
            if (!MainActivity.this.bridgesEnabled) {
                return "";
            }
            String token = MainActivity.this.getSharedPreferences("fcm_prefs", 0).getString("token", null);
            return token == null ? "" : token;
        }

        /**
         * Clears "registered", so registerFcmToken sends the token again after the next login.
         */
        @JavascriptInterface
        public final void onLoggedOut() {
            if (!MainActivity.this.bridgesEnabled) {
                return;
            }
            MainActivity.this.getSharedPreferences("fcm_prefs", 0).edit().putBoolean("registered", false).apply();
            Log.d("Brightvale_FCM", "cleared registration after logout");
        }

        @JavascriptInterface
        public final void onRegisterResult(int result, int status, String detail) {
            boolean ok = result == 1;
            // The result is logged before the bridges check, so it appears in the log even when
            // the result is then ignored.
            Log.d("Brightvale_FCM", "js register ok=" + ok + " status=" + status + " detail=" + detail);
            if (!MainActivity.this.bridgesEnabled) {
                return;
            }
            MainActivity activity = MainActivity.this;
            activity.runOnUiThread(() -> handleRegisterResult(ok, activity, status, detail));
        }

        /**
         * Shorthand for a successful result with status 200.
         */
        @JavascriptInterface
        public final void onTokenRegistered() {
            onRegisterResult(1, 200, "ok");
        }
    }

    /**
     * JavaScript-facing location API. The read methods answer directly from the calling thread,
     * while request moves to the UI thread.
     */
    public final class LocationBridge {
        public static void runRequest(MainActivity activity) {
            startRequest(activity);
        }

        /**
         * With permission it asks for a fix right away. Without it, it launches the
         * fine-and-coarse permission dialog only while permissionRequested is false. After a
         * refusal the page's pending request promise stays in the waiter list until some later fix
         * arrives.
         */
        private static final void startRequest(MainActivity activity) {
            if (activity.isDestroyed()) {
                return;
            }
            if (activity.hasLocationPermission()) {
                activity.locationRequested = true;
                activity.requestLocation();
                return;
            }
            if (!activity.permissionRequested) {
                activity.permissionRequested = true;
                activity.locationPermissionLauncher.launch(new String[]{"android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION"});
            }
        }

        /**
         * Returns null when the bridges are off or no fix exists yet. The shim then falls back to
         * the last dispatched fix.
         */
        @JavascriptInterface
        public final String getLast() {
            if (MainActivity.this.bridgesEnabled) {
                return MainActivity.this.lastLocationJson;
            }
            return null;
        }

        @JavascriptInterface
        public final boolean hasPermission() {
            return MainActivity.this.bridgesEnabled && MainActivity.this.hasLocationPermission();
        }

        @JavascriptInterface
        public final void request() {
            if (!MainActivity.this.bridgesEnabled) {
                return;
            }
            MainActivity.this.runOnUiThread(new BridgeUiTask(MainActivity.this, 1));
        }
    }
}
