/*
 * Wraps TextUtils.equals: two nulls match, and a single null never matches.
 */
package compare;

import android.text.TextUtils;

/**
 * Null-safe string equality.
 */
public class StringEquality {

    public static boolean isEqual(String left, String right) {
        return TextUtils.equals(left, right);
    }
}
