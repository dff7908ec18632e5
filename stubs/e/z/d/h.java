package e.z.d;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stand-in for the shrunk name of Kotlin's kotlin.jvm.internal.Intrinsics, which the Java files call
 * as e.z.d.h: each member hands on to the kotlin-stdlib check it stands for.
 */
public final class h {
    private h() {
    }

    public static void c(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void e(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void p(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
