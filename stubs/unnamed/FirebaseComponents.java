// Stand-in for Firebase's component registry: the default app is the running application.
package unnamed;

import android.app.ActivityThread;
import android.app.Application;

public final class FirebaseComponents {

    public static Application getDefaultApp() {
        return ActivityThread.currentApplication();
    }
}
