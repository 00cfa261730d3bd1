package com.google.zxing.oned;

import android.widget.PopupWindow;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6dfu6e8u6e3u6e7 {

    public static void _ۣۣۧۤ(Object popup) {
        ((PopupWindow) popup).dismiss();
    }

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _ۣ۟ۦۦ۟(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }
}
