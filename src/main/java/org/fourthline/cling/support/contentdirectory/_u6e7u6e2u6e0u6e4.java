package org.fourthline.cling.support.contentdirectory;

import android.util.Log;

/** State resolvers and outlined calls of the flattened startup code. */
public final class _u6e7u6e2u6e0u6e4 {

    public static int _ۡۧۢۢ(String key) {
        return key.hashCode();
    }

    public static void ۦۦ۟ۢ(String tag, String message, Exception error) {
        Log.e(tag, message, error);
    }
}
