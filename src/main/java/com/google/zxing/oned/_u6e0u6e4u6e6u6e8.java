package com.google.zxing.oned;

import java.security.MessageDigest;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6e4u6e6u6e8 {

    /** The value the update flag is reset to. */
    public static Boolean _۟ۥۣۨۥ() {
        return Boolean.FALSE;
    }

    public static byte[] _ۣۡۨ۠(Object digest, Object input) {
        return ((MessageDigest) digest).digest((byte[]) input);
    }
}
