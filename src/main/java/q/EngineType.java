/*
 * Joins two strings; a null argument appears as the text null.
 */
package q;

/** Outlined string concatenation. */
public final class EngineType {

    public static String concat(String a, String b) {
        return a + b;
    }
}
