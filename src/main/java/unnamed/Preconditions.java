/*
 * Two static helpers throw IllegalArgumentException. Instances act as log-only listeners, and the
 * kind picks the tag and the level.
 */
package unnamed;

import android.util.Log;

import kotlin.jvm.functions.Function1;

/** Argument checks, and the listeners that only log: 25 location failure, 26 notification permission, 27 token failure. */
public final class Preconditions implements Function1 {
    private final int kind;

    public Preconditions(int kind) {
        this.kind = kind;
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * The value is appended to the prefix: ("bad: ", 3) gives "bad: 3".
     */
    public static void failWith(Object value, String prefix) {
        throw new IllegalArgumentException(prefix + value);
    }

    @Override
    public Object invoke(Object outcome) {
        // Kinds 25 and 27 expect a Throwable. Any other kind logs the outcome as text at debug
        // level.
        if (kind == 25) {
            Log.w("Brightvale_Loc", "Gagal mengambil lokasi", (Throwable) outcome);
        } else if (kind == 27) {
            Log.w("Brightvale_FCM", "Gagal mengambil token FCM", (Throwable) outcome);
        } else {
            Log.d("Brightvale_FCM", "izin notifikasi: " + outcome);
        }
        return null;
    }
}
