// Stand-in for AndroidX's ComponentActivity/AppCompatActivity on a framework Activity: result
// launchers dispatched from onRequestPermissionsResult and onActivityResult, view models, and a
// back callback that system back is routed to.
package unnamed;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.functions.Function1;

public class BaseActivity extends Activity {
    public final SavedStateController savedStateController = new SavedStateController();
    public final HashMap<Class, Object> viewModels = new HashMap<>();
    private final ArrayList<ActivityResultLauncher> launchers = new ArrayList<>();
    private Runnable backCallback;

    public static final class SavedStateController {
        public final SavedStateRegistry registry = new SavedStateRegistry();
    }

    /** A framework Activity has no AppCompat delegate to install: nothing to do. */
    public final void addContextListener(ContextAvailableListener listener) {
    }

    /**
     * Request codes are list positions plus one, with no lifecycle check, while AndroidX picks
     * random codes and throws when registering once STARTED.
     */
    public final ActivityResultLauncher registerForResult(Function1 callback, ActivityResultContracts contract) {
        ActivityResultLauncher launcher = new ActivityResultLauncher(this, launchers.size() + 1, contract, callback);
        launchers.add(launcher);
        return launcher;
    }

    public final SupportFragmentManager getFragmentHost() {
        return new SupportFragmentManager(this);
    }

    public final BaseActivity getBackDispatcher() {
        return this;
    }

    /**
     * Keeps only the latest callback and ignores owner, while AndroidX keeps every callback and
     * honours its enabled flag and owner's lifecycle.
     */
    public final void addCallback(BaseActivity owner, Runnable callback) {
        this.backCallback = callback;
    }

    @Override
    public void onBackPressed() {
        if (backCallback != null) {
            backCallback.run();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode > 0 && requestCode <= launchers.size()) {
            ActivityResultLauncher launcher = launchers.get(requestCode - 1);
            launcher.callback.invoke(launcher.contract.parsePermissions(permissions, grantResults));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode > 0 && requestCode <= launchers.size()) {
            launchers.get(requestCode - 1).callback.invoke(new Instrumentation.ActivityResult(resultCode, data));
        }
    }
}
