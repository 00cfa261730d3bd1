/*
 * Throws NullPointerException for null arguments, and compares values so that null equals only
 * null.
 */
package checks;

/** Argument checks. */
public final class NullCheckUtils {

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }

    public static void requireNonNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /** Null-safe equality. */
    public static boolean areEqual(Object a, Object b) {
        // Two nulls are equal; null against non-null is unequal without calling equals.
        return a == null ? b == null : a.equals(b);
    }
}
