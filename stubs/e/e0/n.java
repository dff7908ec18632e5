package e.e0;

import kotlin.text.StringsKt;

/**
 * Stand-in for the shrunk name of Kotlin's kotlin.text string functions (Strings.kt): B is substringAfter,
 * D substringAfterLast, G substringBefore and H substringBeforeLast, I is trim, l contains, r indexOf
 * of a character and x lastIndexOf of a string. The mask, as in Kotlin's default-argument calls, has bit
 * 1 << k set when argument k after the receiver (counting from 0) was left out and takes Kotlin's default.
 */
public final class n {
    private n() {
    }

    public static String B(String text, String delimiter, String missing, int mask, Object marker) {
        return StringsKt.substringAfter(text, delimiter, (mask & 2) != 0 ? text : missing);
    }

    public static String D(String text, char delimiter, String missing, int mask, Object marker) {
        return StringsKt.substringAfterLast(text, delimiter, (mask & 2) != 0 ? text : missing);
    }

    public static String G(String text, char delimiter, String missing, int mask, Object marker) {
        return StringsKt.substringBefore(text, delimiter, (mask & 2) != 0 ? text : missing);
    }

    public static String H(String text, String delimiter, String missing, int mask, Object marker) {
        return StringsKt.substringBeforeLast(text, delimiter, (mask & 2) != 0 ? text : missing);
    }

    public static CharSequence I(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static boolean l(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.contains(text, other, (mask & 2) == 0 && ignoreCase);
    }

    public static int r(CharSequence text, char character, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.indexOf(text, character, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    public static int x(CharSequence text, String other, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.lastIndexOf(text, other, (mask & 2) != 0 ? StringsKt.getLastIndex(text) : startIndex,
                (mask & 4) == 0 && ignoreCase);
    }
}
