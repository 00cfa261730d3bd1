package androidx.recyclerview;

import android.content.Context;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e3u6e2u6e7u6df {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _ۣۣۤۧ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static int _ۣ۟ۨۨۢ(Object context, int colorId) {
        return ((Context) context).getColor(colorId);
    }
}
