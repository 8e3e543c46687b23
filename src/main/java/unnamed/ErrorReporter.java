package unnamed;

import android.util.Log;

public final class ErrorReporter {

    /** A view the binding needs is missing from the layout. */
    public static void raise(String message) {
        throw new NullPointerException(message);
    }

    /** Logged only; the caller returns. */
    public static void report(String message) {
        Log.e("Brightvale", message);
    }
}
