package e.e0;

import kotlin.text.StringsKt;

/**
 * Stand-in for the shrunk name of Kotlin's kotlin.text JVM string functions (StringsJVM.kt): e is
 * equals, h is replace and j is startsWith. Where a member takes the default-argument mask, the bit of
 * ignoreCase (1 << its place after the receiver) set means it was left out and takes its default, false.
 */
public final class m {
    private m() {
    }

    public static boolean e(String text, String other, boolean ignoreCase) {
        return StringsKt.equals(text, other, ignoreCase);
    }

    public static String h(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.replace(text, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
    }

    public static boolean j(String text, String prefix, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.startsWith(text, prefix, (mask & 2) == 0 && ignoreCase);
    }
}
