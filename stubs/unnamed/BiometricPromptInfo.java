// Stand-in for AndroidX BiometricPrompt.PromptInfo: the prompt's texts.
package unnamed;

public final class BiometricPromptInfo {
    public final String title;
    public final String subtitle;
    public final String description;
    public final String negativeText;

    /**
     * Nothing is checked here, while AndroidX's builder rejects an empty title.
     */
    public BiometricPromptInfo(String title, String subtitle, String description, String negativeText) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.negativeText = negativeText;
    }
}
