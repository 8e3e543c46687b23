/*
 * Answers the page's requests to the embedding app: file inputs, fullscreen video, camera capture
 * and geolocation. A request that needs a runtime permission is parked in a MainActivity field
 * (pendingChooserParams, permissionRequest, geolocationCallback with pendingUrl) before a launcher
 * asks for the permission. The result callbacks in ActivityResultCallbackAdapter then read and
 * clear those fields to finish the request. The field filePathCallback stays set until a
 * chosen-files result answers it.
 */
package id.sch.maitreyawira_tpi.sims;

import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.Arrays;

import unnamed.Intrinsics;
import unnamed.MainBinding;
import unnamed.PermissionChecker;

/** File inputs, fullscreen video, and the page's camera and geolocation requests. */
public final class MainWebChromeClient extends WebChromeClient {
    /**
     * checkSelfPermission returns 0, PERMISSION_GRANTED, when this permission is held.
     */
    private static final String CAMERA = "android.permission.CAMERA";

    public final MainActivity activity;

    public MainWebChromeClient(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Always returns true, which tells WebView the app now owns the callback and must answer it
     * once, with null for a cancel.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        // WebView waits for an answer to every request, so a pending one is cancelled first.
        if (activity.filePathCallback != null) {
            activity.filePathCallback.onReceiveValue(null);
        }
        activity.filePathCallback = filePathCallback;
        unnamed.FileChooserParams chooserParams = new unnamed.FileChooserParams(params);
        boolean acceptsImages = chooserParams.acceptTypes.isEmpty();
        for (Object type : chooserParams.acceptTypes) {
            acceptsImages |= ((String) type).startsWith("image/") || type.equals("*/*");
        }
        if (!acceptsImages) {
            // The second argument is true only when the camera permission is already held.
            activity.openFileChooser(chooserParams, false);
        } else if (PermissionChecker.checkSelfPermission(activity, CAMERA) == 0) {
            activity.openFileChooser(chooserParams, true);
        } else {
            // The params are kept for the permission result, which opens the chooser with the
            // grant as the camera flag.
            activity.pendingChooserParams = chooserParams;
            activity.fileChooserLauncher.launch(CAMERA);
        }
        return true;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only one fullscreen view can be shown at a time, so a second one is refused at once
        // through its own callback.
        if (activity.customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        activity.customView = view;
        activity.customViewCallback = callback;
        MainBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        // -1 is MATCH_PARENT, so the video covers the whole root frame.
        binding.rootFrame.addView(view, new FrameLayout.LayoutParams(-1, -1));
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onHideCustomView() {
        MainActivity.hideCustomView(activity, true);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // Only video capture is considered. A request for audio alone is denied.
        boolean wantsCamera = Arrays.asList(request.getResources()).contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        // A request from a host that isAppHost rejects is denied without any prompt.
        if (!wantsCamera || !activity.isAppHost(request.getOrigin().getHost())) {
            request.deny();
        } else if (PermissionChecker.checkSelfPermission(activity, CAMERA) == 0) {
            // Grants only video capture, even when the page asked for more resources.
            request.grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE});
        } else {
            activity.permissionRequest = request;
            activity.captureLauncher.launch(CAMERA);
        }
    }

    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        // Clears the request only if it is still the pending one, so a late permission result
        // finds null and does nothing with a request WebView has withdrawn.
        if (activity.permissionRequest == request) {
            activity.permissionRequest = null;
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // The third invoke argument, retain, is false on every path, so WebView does not remember
        // the answer and asks again on a later request.
        if (!activity.isAppHost(Uri.parse(origin).getHost())) {
            callback.invoke(origin, false, false);
        } else if (activity.hasLocationPermission()) {
            callback.invoke(origin, true, false);
        } else {
            activity.geolocationCallback = callback;
            // The origin is kept so that the later answer can be given for the same origin.
            activity.pendingUrl = origin;
            activity.documentLauncher.launch(new String[]{"android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"});
        }
    }
}
