// Stand-in for AndroidX's FragmentManager: the activity that hosts the prompt.
package unnamed;

public final class SupportFragmentManager {
    public final BaseActivity activity;

    public SupportFragmentManager(BaseActivity activity) {
        this.activity = activity;
    }
}
