/*
 * Each of the thirteen public static methods passes its arguments unchanged and in order to the
 * static method of the same name in n, l or m, and returns that result. Eight go to n, two to l (a
 * and c), and three to m (e, h and j).
 */
package e.e0;

// Static facade forwarding to the string helpers in n, l and m.
public final class d_2 extends p {
    /**
     * mask and marker reach n.B as given; nothing here fills defaults or checks them.
     */
    public static String B(String text, String first, String second, int mask, Object marker) {
        return n.B(text, first, second, mask, marker);
    }

    public static String D(String text, char character, String other, int mask, Object marker) {
        return n.D(text, character, other, mask, marker);
    }

    public static String G(String text, char character, String other, int mask, Object marker) {
        return n.G(text, character, other, mask, marker);
    }

    public static String H(String text, String first, String second, int mask, Object marker) {
        return n.H(text, first, second, mask, marker);
    }

    public static CharSequence I(CharSequence text) {
        return n.I(text);
    }

    /**
     * No checks happen here; l.a's Integer result passes straight back to the caller.
     */
    public static Integer a(String text) {
        return l.a(text);
    }

    public static Long c(String text) {
        return l.c(text);
    }

    public static boolean e(String text, String other, boolean flag) {
        return m.e(text, other, flag);
    }

    public static String h(String text, String first, String second, boolean flag, int mask, Object marker) {
        return m.h(text, first, second, flag, mask, marker);
    }

    public static boolean j(String text, String other, boolean flag, int mask, Object marker) {
        return m.j(text, other, flag, mask, marker);
    }

    public static boolean l(CharSequence text, CharSequence other, boolean flag, int mask, Object marker) {
        return n.l(text, other, flag, mask, marker);
    }

    /**
     * offset and flag are forwarded as given; this class applies no bounds to offset.
     */
    public static int r(CharSequence text, char character, int offset, boolean flag, int mask, Object marker) {
        return n.r(text, character, offset, flag, mask, marker);
    }

    public static int x(CharSequence text, String other, int offset, boolean flag, int mask, Object marker) {
        return n.x(text, other, offset, flag, mask, marker);
    }
}
