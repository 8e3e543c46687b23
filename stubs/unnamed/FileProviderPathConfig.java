// Stand-in for AndroidX FileProvider's path strategy: the authority and its named roots.
package unnamed;

import java.util.HashMap;

public final class FileProviderPathConfig {
    public final String authority;
    public final HashMap roots = new HashMap();

    public FileProviderPathConfig(String authority) {
        this.authority = authority;
    }
}
