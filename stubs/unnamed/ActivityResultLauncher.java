// Stand-in for AndroidX's ActivityResultLauncher: asks for permissions or starts for a result.
package unnamed;

import android.content.Intent;

import kotlin.jvm.functions.Function1;

public final class ActivityResultLauncher {
    private final BaseActivity activity;
    private final int requestCode;
    public final ActivityResultContracts contract;
    public final Function1 callback;

    public ActivityResultLauncher(BaseActivity activity, int requestCode, ActivityResultContracts contract, Function1 callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.contract = contract;
        this.callback = callback;
    }

    /**
     * Calls the framework with this launcher's own request code, while AndroidX launches through
     * its ActivityResultRegistry.
     */
    public void launch(Object input) {
        switch (contract.kind) {
            case 0:
                activity.requestPermissions((String[]) input, requestCode);
                break;
            case 1:
                activity.requestPermissions(new String[]{(String) input}, requestCode);
                break;
            default:
                activity.startActivityForResult((Intent) input, requestCode);
                break;
        }
    }
}
