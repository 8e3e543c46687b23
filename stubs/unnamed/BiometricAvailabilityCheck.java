// Stand-in for AndroidX BiometricManager's injector: holds the context whose BiometricManager asks.
package unnamed;

import android.content.Context;

public final class BiometricAvailabilityCheck {
    public final Context context;

    public BiometricAvailabilityCheck(Context context) {
        this.context = context;
    }
}
