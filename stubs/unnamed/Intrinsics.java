// Stand-in for Kotlin runtime and AndroidX helpers, handing on to kotlin-stdlib.
package unnamed;

public final class Intrinsics {

    public static void throwUninitialized(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static void addSuppressed(Throwable primary, Throwable suppressed) {
        kotlin.ExceptionsKt.addSuppressed(primary, suppressed);
    }

    /** AndroidX WebViewFeature: this host's WebView runs no document-start scripts. */
    public static boolean isFeatureSupported(String feature) {
        return false;
    }

    /** AndroidX AuthenticatorUtils: DEVICE_CREDENTIAL is bit 0x8000. */
    public static boolean isDeviceCredentialAllowed(int authenticators) {
        return (authenticators & 0x8000) != 0;
    }
}
