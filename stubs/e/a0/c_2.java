package e.a0;

import kotlin.random.Random;

/**
 * Stand-in for the shrunk name of Kotlin's kotlin.random.Random: b is its Default companion, whose
 * b(until) hands on to Random.Default.nextInt(until).
 */
public final class c_2 {
    public static final Default b = new Default();

    private c_2() {
    }

    public static final class Default {
        private Default() {
        }

        public int b(int until) {
            return Random.Default.nextInt(until);
        }
    }
}
