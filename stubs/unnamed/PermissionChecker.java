// Stand-in for AndroidX ContextCompat.checkSelfPermission and Play services' state check.
package unnamed;

import android.content.Context;
import android.os.Process;

public final class PermissionChecker {

    /**
     * No null check here, while ContextCompat throws for a null permission.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
