/*
 * Compares two strings by content; two nulls match, one null never does.
 */
package resources;

import android.text.TextUtils;

/**
 * Null-safe string equality.
 */
public class ResourceHelper {

    public static boolean equals(String left, String right) {
        return TextUtils.equals(left, right);
    }
}
