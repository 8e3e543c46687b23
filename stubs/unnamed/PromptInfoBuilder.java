// Stand-in for AndroidX BiometricPrompt: shows the framework BiometricPrompt with the view model's
// executor and callback; the negative button reports error 13.
package unnamed;

import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

public final class PromptInfoBuilder {
    public SupportFragmentManager fragmentManager;

    public void authenticate(BiometricPromptInfo info) {
        BiometricPromptViewModel model =
                (BiometricPromptViewModel) new ViewModelProvider(fragmentManager.activity).get(BiometricPromptViewModel.class);
        Executor executor = model.clientExecutor;
        BiometricPrompt.AuthenticationCallback callback = model.clientCallback;
        BiometricPrompt.Builder builder = new BiometricPrompt.Builder(fragmentManager.activity)
                .setTitle(info.title)
                .setNegativeButton(info.negativeText, executor,
                        (dialog, which) -> callback.onAuthenticationError(13, info.negativeText));
        if (info.subtitle != null) {
            builder.setSubtitle(info.subtitle);
        }
        if (info.description != null) {
            builder.setDescription(info.description);
        }
        // The signal is not kept, so nothing can cancel this prompt, while AndroidX offers
        // cancelAuthentication.
        builder.build().authenticate(new CancellationSignal(), executor, callback);
    }
}
