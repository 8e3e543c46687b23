// Stand-in for kotlin.text trimIndent, handing on to kotlin-stdlib.
package unnamed;

import kotlin.text.StringsKt;

public final class TextBlockUtils {

    public static String trimIndent(String text) {
        return StringsKt.trimIndent(text);
    }
}
