/*
 * Every method that takes a StringBuilder changes it, and the appended parts stay there, so
 * reusing one builder piles up text across calls. The overloads that take an int first still emit
 * prefix, then value, then suffix.
 */
package app.dispatch;

import java.util.Map;
import java.util.Objects;

/**
 * Outlined string-building steps: each method appends its parts in argument order and returns the
 * builder or its text.
 */
public final class TextJoiner {

    private TextJoiner() {
    }

    /**
     * A null part is appended as "null", the same as any null passed to StringBuilder.append.
     */
    public static String join(StringBuilder sb, Object part, String suffix) {
        return sb.append(part).append(suffix).toString();
    }

    public static String join(StringBuilder sb, String a, String b, String c) {
        return sb.append(a).append(b).append(c).toString();
    }

    /**
     * Gives, for example, join(3, 4, "(", ", ", ")") = "(3, 4)".
     */
    public static String join(int first, int second, String prefix, String separator, String suffix) {
        return prefix + first + separator + second + suffix;
    }

    /**
     * Returns a new builder rather than text, so the caller can keep appending: join(5, "x", "y")
     * holds "x5y".
     */
    public static StringBuilder join(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static String joinPath(StringBuilder sb, String base, String child) {
        return sb.append(base).append(child).toString();
    }

    public static String appendAndBuild(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String appendLast(StringBuilder sb, long value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static StringBuilder joinToBuilder(String prefix, Object value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilder(String prefix, String value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder startBuilder(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder surround(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /**
     * Uses the object's toString, or "null" when type is null.
     */
    public static String withClassName(Object type, String prefix) {
        return prefix + type;
    }

    /**
     * Throws NullPointerException for a null element and otherwise does nothing.
     */
    public static void checkElement(Object element) {
        Objects.requireNonNull(element);
    }

    /**
     * The first value is put under firstKey, then the second under secondKey, so equal keys leave
     * only the second. The raw Map takes values of any type.
     */
    public static void putSelection(Object first, Map map, String firstKey, Object second, String secondKey) {
        map.put(firstKey, first);
        map.put(secondKey, second);
    }
}
