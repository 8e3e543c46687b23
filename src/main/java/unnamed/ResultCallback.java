/*
 * The outcome of an authentication, delivered by a biometric prompt to whoever asked for it.
 */
package unnamed;

public interface ResultCallback {
    void onResult(Boolean success, int code, String error);
}
