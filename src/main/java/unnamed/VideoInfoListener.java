/*
 * Media-player info callback that hides the splash still image once the player reports that video
 * rendering has started; it handles no other info event.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import id.sch.maitreyawira_tpi.sims.MainActivity;

/** The still image gives way once the video's first frame is drawn. */
public final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    private final MainActivity activity;

    public VideoInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(MediaPlayer player, int what, int extra) {
        // Returning false for every other event tells the player the info was not handled.
        if (what != MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            return false;
        }
        MainBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        binding.splashImage.setVisibility(View.GONE);
        return true;
    }
}
