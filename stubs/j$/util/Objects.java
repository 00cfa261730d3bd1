// Stand-in for the desugared-library class j$.util.Objects; hands on to java.util.Objects.
package j$.util;

/**
 * Null-safe helpers for code that was rewritten to call the desugared library.
 */
public final class Objects {

    private Objects() {
    }

    public static boolean equals(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }

    public static <T> T requireNonNull(T value) {
        return java.util.Objects.requireNonNull(value);
    }
}
