// Stand-in for AndroidX ContextCompat.getMainExecutor.
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ContextExecutor {

    public static Executor getMainExecutor(Context context) {
        return context.getMainExecutor();
    }
}
