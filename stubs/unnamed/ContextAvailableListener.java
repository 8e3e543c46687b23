// Stand-in for AppCompat's context-available hook; a framework Activity has no delegate to install.
package unnamed;

public final class ContextAvailableListener {

    public ContextAvailableListener(BaseActivity activity) {
    }
}
