/*
 * Appends the second string to the first; neither may be null.
 */
package strings;

/**
 * Joins two texts.
 */
public class Joiner {

    public static String join(String first, String second) {
        return first.concat(second);
    }
}
