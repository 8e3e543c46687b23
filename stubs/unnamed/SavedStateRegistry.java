// Stand-in for AndroidX's SavedStateRegistry: keeps the providers AppCompat registers.
package unnamed;

import java.util.HashMap;

public final class SavedStateRegistry {
    private final HashMap<String, Object> providers = new HashMap<>();

    public void registerProvider(String key, Object provider) {
        providers.put(key, provider);
    }
}
