// Stand-in for AndroidX BiometricViewModel: the client's executor and callback.
package unnamed;

import android.hardware.biometrics.BiometricPrompt;

import java.util.concurrent.Executor;

public final class BiometricPromptViewModel {
    public Executor clientExecutor;
    public BiometricPrompt.AuthenticationCallback clientCallback;
}
