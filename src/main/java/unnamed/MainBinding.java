/*
 * Holds the activity_main views as final fields, each set once by the constructor. Callers reach
 * it through activity.binding and check for null first, because the field is unset until the
 * activity creates it.
 */
package unnamed;

import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import id.sch.maitreyawira_tpi.sims.CenterCropVideoView;

/** The view binding of activity_main. */
public final class MainBinding {
    public final FrameLayout root;
    public final MaterialButton btnBack;
    public final MaterialButton btnForward;
    public final MaterialButton btnHome;
    public final MaterialButton btnLocation;
    public final LinearLayout errorLayout;
    public final LinearLayout lockOverlay;
    /**
     * MainWebChromeClient adds the fullscreen video view here, filling the frame.
     */
    public final FrameLayout rootFrame;
    public final ImageView splashImage;
    public final TextView splashVersionText;
    /**
     * DelayedAction kind 11 stops this video's playback when the splash fade ends.
     */
    public final CenterCropVideoView splashVideo;
    /**
     * DelayedAction kind 11 hides the splash container together with splashImage.
     */
    public final FrameLayout splashLayout;
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * Used by back handling, the forward and back buttons, blob downloads, and the splash progress
     * checks.
     */
    public final WebView webView;

    public MainBinding(FrameLayout root, MaterialButton btnBack, MaterialButton btnForward, MaterialButton btnHome,
            MaterialButton btnLocation, LinearLayout errorLayout, LinearLayout lockOverlay, FrameLayout rootFrame,
            ImageView splashImage, TextView splashVersionText, CenterCropVideoView splashVideo, FrameLayout splashLayout,
            SwipeRefreshLayout swipeRefresh, WebView webView) {
        this.root = root;
        this.btnBack = btnBack;
        this.btnForward = btnForward;
        this.btnHome = btnHome;
        this.btnLocation = btnLocation;
        this.errorLayout = errorLayout;
        this.lockOverlay = lockOverlay;
        this.rootFrame = rootFrame;
        this.splashImage = splashImage;
        this.splashVersionText = splashVersionText;
        this.splashVideo = splashVideo;
        this.splashLayout = splashLayout;
        this.swipeRefresh = swipeRefresh;
        this.webView = webView;
    }
}
