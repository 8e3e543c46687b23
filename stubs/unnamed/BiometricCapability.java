// Stand-in for AndroidX BiometricManager: asks the framework BiometricManager about weak biometrics.
package unnamed;

import android.hardware.biometrics.BiometricManager;

public final class BiometricCapability {
    private final BiometricAvailabilityCheck check;

    public BiometricCapability(BiometricAvailabilityCheck check) {
        this.check = check;
    }

    public int canAuthenticate() {
        BiometricManager manager = check.context.getSystemService(BiometricManager.class);
        return manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
    }
}
