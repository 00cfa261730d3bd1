/*
 * Same check as StringEquality: both null gives true, one null false.
 */
package compare;

import android.text.TextUtils;

/**
 * Null-safe string equality.
 */
public class Strings {

    public static boolean equal(String left, String right) {
        return TextUtils.equals(left, right);
    }
}
