/*
 * Produces a lazily computed value chosen by kind. Kind 1 reads the home URL through
 * activity.homeUrl, so it depends on that value as well.
 */
package unnamed;

import android.net.Uri;

import id.sch.maitreyawira_tpi.sims.MainActivity;
import id.sch.maitreyawira_tpi.sims.R;

import kotlin.jvm.functions.Function0;

/** 0: the home URL; 1: its host. */
public final class LazyFactory implements Function0 {
    private final MainActivity activity;
    private final int kind;

    public LazyFactory(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            return activity.getString(R.string.home_url);
        }
        // getHost returns null when the home URL has no host part.
        return Uri.parse((String) activity.homeUrl.getValue()).getHost();
    }
}
