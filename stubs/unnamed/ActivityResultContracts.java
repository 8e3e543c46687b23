// Stand-in for AndroidX's ActivityResultContracts: 0 several permissions (String[] to a Map of
// grants), 1 one permission (String to Boolean), 2 start for result (Intent to ActivityResult).
package unnamed;

import java.util.LinkedHashMap;

public final class ActivityResultContracts {
    public final int kind;

    public ActivityResultContracts(int kind) {
        this.kind = kind;
    }

    public Object parsePermissions(String[] permissions, int[] grantResults) {
        if (kind == 1) {
            return grantResults.length > 0 && grantResults[0] == 0;
        }
        LinkedHashMap<String, Boolean> grants = new LinkedHashMap<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            grants.put(permissions[i], grantResults[i] == 0);
        }
        return grants;
    }
}
