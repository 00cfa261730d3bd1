package androidx.media3.exoplayer.dash.manifest;

import android.content.res.Resources;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e8u6dfu6e1 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _ۣ۟ۤۤ۟(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }


    public static int _۟ۢۤ۟۟(Object resources, int colorId) {
        return ((Resources) resources).getColor(colorId, null);
    }
}
