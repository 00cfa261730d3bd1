package androidx.concurrent.futures;

import android.graphics.drawable.GradientDrawable;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class u6e5u6e2u6e6 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _ۨۢۤۨ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static void ۥۡ۟ۧ(Object drawable, int type) {
        ((GradientDrawable) drawable).setGradientType(type);
    }
}
