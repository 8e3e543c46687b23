// Stand-in for AndroidX's SavedStateRegistry: AppCompat registers its provider here, and a
// framework Activity has no saved state for it to keep.
package unnamed;

public final class SavedStateRegistry {
    public void registerProvider(String key, Object provider) {
    }
}
