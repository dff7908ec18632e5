package e.e0;

import kotlin.text.StringsKt;

/**
 * Stand-in for the shrunk name of Kotlin's kotlin.text number conversions (StringNumberConversions.kt):
 * a is toIntOrNull, c is toLongOrNull.
 */
public final class l {
    private l() {
    }

    public static Integer a(String text) {
        return StringsKt.toIntOrNull(text);
    }

    public static Long c(String text) {
        return StringsKt.toLongOrNull(text);
    }
}
