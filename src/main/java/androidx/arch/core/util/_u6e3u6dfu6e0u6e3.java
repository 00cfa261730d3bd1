package androidx.arch.core.util;

import java.io.File;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e3u6dfu6e0u6e3 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _ۣ۟ۡ۠ۦ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static String _ۣۣ۠۠(Object file) {
        return ((File) file).getAbsolutePath();
    }
}
