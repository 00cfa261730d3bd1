package androidx.core.view.autofill;

import android.graphics.Color;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6dfu6dfu6e1 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _۟ۧۦۣۤ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static int _ۣۦۢۧ(int alpha, int red, int green, int blue) {
        return Color.argb(alpha, red, green, blue);
    }
}
