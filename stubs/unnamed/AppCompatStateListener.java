// Stand-in for AppCompat's saved-state hook; a framework Activity has no delegate state to save.
package unnamed;

public final class AppCompatStateListener {

    public AppCompatStateListener(BaseActivity activity) {
    }
}
