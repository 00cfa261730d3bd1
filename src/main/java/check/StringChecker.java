/*
 * Tests two strings for case-sensitive equality; a null left argument throws.
 */
package check;

/**
 * String equality.
 */
public class StringChecker {

    public static boolean same(String left, String right) {
        return left.equals(right);
    }
}
