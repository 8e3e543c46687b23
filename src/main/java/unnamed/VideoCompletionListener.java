/*
 * When the splash video finishes, this hands control to the activity's hideSplash with false; what
 * that flag selects is decided in the activity.
 */
package unnamed;

import android.media.MediaPlayer;

import id.sch.maitreyawira_tpi.sims.MainActivity;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    private final MainActivity activity;

    public VideoCompletionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        activity.hideSplash(false);
    }
}
