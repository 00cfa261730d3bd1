package androidx.sqlite.db;

import android.view.View;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e6u6e5u6e1u6df {

    public static int _۟ۢۧۤ۠() {
        return -1;
    }

    public static void _۟ۦۨۤۧ(Object view, Object tag) {
        ((View) view).setTag(tag);
    }

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _ۣۤۧۤ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }
}
