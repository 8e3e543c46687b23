// Stand-in for kotlin.collections ArraysKt.contains, handing on to kotlin-stdlib.
package unnamed;

import kotlin.collections.ArraysKt;

public final class CharArrayUtils {

    public static boolean contains(char[] array, char c) {
        return ArraysKt.contains(array, c);
    }
}
