package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import id.sch.maitreyawira_tpi.sims.MainActivity;

/** A video that cannot play leaves the still image up, with no system dialog. */
public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    private final MainActivity activity;

    public VideoErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        MainBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        binding.splashImage.setVisibility(View.VISIBLE);
        return true;
    }
}
