/*
 * Prepared callback that mutes the player, sizes the splash video view to the decoded video's
 * dimensions and starts playback; the activity's binding must already be set.
 */
package unnamed;

import android.media.MediaPlayer;

import id.sch.maitreyawira_tpi.sims.MainActivity;

/** Plays the splash video muted, cropped to the screen. */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    private final MainActivity activity;

    public VideoPreparedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        MainBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        // Zero on both channels silences the audio without stopping the track.
        player.setVolume(0f, 0f);
        binding.splashVideo.setVideoSize(player.getVideoWidth(), player.getVideoHeight());
        binding.splashVideo.start();
    }
}
