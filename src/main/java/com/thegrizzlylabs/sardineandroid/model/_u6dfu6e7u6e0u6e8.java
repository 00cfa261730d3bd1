package com.thegrizzlylabs.sardineandroid.model;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e7u6e0u6e8 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _ۣ۟ۧۢۤ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static String _ۢ۟ۧۦ(Object file) {
        return ((File) file).getName();
    }

    /** The accepted colour strings: #RRGGBB or #AARRGGBB. */
    public static Pattern ۥ۠ۦۢ() {
        return Pattern.compile("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})");
    }
}
