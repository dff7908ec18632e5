/*
 * Maps a character to a drawable resource id for an on-screen key, and picks random integers
 * through one shared Companion object that the static randomInRange forwards to. The mapper holds
 * no fields, so one instance can serve any number of calls.
 */
package com.belveren.logoquizchalange;

import kotlin.random.Random;

public final class LetterKeyMapper {

    /**
     * Case-insensitive: each branch compares the lowercased letter, so 'Q' and 'q' both give
     * key_selector_q.
     */
    public int getKeyDrawable(char letter) {
        // Default for any character whose lowercase form is not a to z, so '7' or a space also
        // returns key_selector_a.
        int drawable = R.drawable.key_selector_a;
        if (Character.toLowerCase(letter) == 'a') drawable = R.drawable.key_selector_a;
        else if (Character.toLowerCase(letter) == 'b') drawable = R.drawable.key_selector_b;
        else if (Character.toLowerCase(letter) == 'c') drawable = R.drawable.key_selector_c;
        else if (Character.toLowerCase(letter) == 'd') drawable = R.drawable.key_selector_d;
        else if (Character.toLowerCase(letter) == 'e') drawable = R.drawable.key_selector_e;
        else if (Character.toLowerCase(letter) == 'f') drawable = R.drawable.key_selector_f;
        else if (Character.toLowerCase(letter) == 'g') drawable = R.drawable.key_selector_g;
        else if (Character.toLowerCase(letter) == 'h') drawable = R.drawable.key_selector_h;
        else if (Character.toLowerCase(letter) == 'i') drawable = R.drawable.key_selector_i;
        else if (Character.toLowerCase(letter) == 'j') drawable = R.drawable.key_selector_j;
        else if (Character.toLowerCase(letter) == 'k') drawable = R.drawable.key_selector_k;
        else if (Character.toLowerCase(letter) == 'l') drawable = R.drawable.key_selector_l;
        else if (Character.toLowerCase(letter) == 'm') drawable = R.drawable.key_selector_m;
        else if (Character.toLowerCase(letter) == 'n') drawable = R.drawable.key_selector_n;
        else if (Character.toLowerCase(letter) == 'o') drawable = R.drawable.key_selector_o;
        else if (Character.toLowerCase(letter) == 'p') drawable = R.drawable.key_selector_p;
        else if (Character.toLowerCase(letter) == 'q') drawable = R.drawable.key_selector_q;
        else if (Character.toLowerCase(letter) == 'r') drawable = R.drawable.key_selector_r;
        else if (Character.toLowerCase(letter) == 's') drawable = R.drawable.key_selector_s;
        else if (Character.toLowerCase(letter) == 't') drawable = R.drawable.key_selector_t;
        else if (Character.toLowerCase(letter) == 'u') drawable = R.drawable.key_selector_u;
        else if (Character.toLowerCase(letter) == 'v') drawable = R.drawable.key_selector_v;
        else if (Character.toLowerCase(letter) == 'w') drawable = R.drawable.key_selector_w;
        else if (Character.toLowerCase(letter) == 'x') drawable = R.drawable.key_selector_x;
        else if (Character.toLowerCase(letter) == 'y') drawable = R.drawable.key_selector_y;
        else if (Character.toLowerCase(letter) == 'z') drawable = R.drawable.key_selector_z;
        return drawable;
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Passes max - min - 1 to nextInt and adds min to the result. For min 2 and max 10, nextInt
         * gets 7, and 2 is added to its return value.
         */
        public final int randomInRange(int min, int max) {
            // Kotlin's nextInt(n) yields 0 to n - 1, so results span min to max - 2; for 2 and 10
            // that is 2 to 8. A bound of zero or less, as when max is at most min + 1, makes
            // nextInt throw IllegalArgumentException.
            return Random.Default.nextInt(max - (min + 1)) + min;
        }
    }

    /**
     * The single shared instance; the private constructor stops code outside LetterKeyMapper from
     * making others.
     */
    public static final Companion Companion = new Companion();

    /**
     * Companion.randomInRange as a static member, the form the Kotlin callers use.
     */
    public static int randomInRange(int min, int max) {
        return Companion.randomInRange(min, max);
    }
}
