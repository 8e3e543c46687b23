package unnamed;

import android.view.View;

import id.sch.maitreyawira_tpi.sims.MainActivity;

/**
 * 0 splash timeout and 1 slow load hide the splash; 2 to 6 hide it once the page reports full
 * progress, in case onPageFinished was missed; 7 hides it whatever the page; 8 checks the app
 * lock; 11 ends the splash fade.
 */
public final class DelayedAction implements Runnable {
    private final MainActivity activity;
    private final int kind;

    public DelayedAction(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        MainBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        switch (kind) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                if (binding.webView.getProgress() == 100) {
                    activity.hideSplash(false);
                }
                break;
            case 8:
                activity.checkAppLock();
                break;
            case 11:
                binding.splashVideo.stopPlayback();
                binding.splashImage.setVisibility(View.GONE);
                binding.splashLayout.setVisibility(View.GONE);
                break;
            default:
                activity.hideSplash(false);
                break;
        }
    }
}
