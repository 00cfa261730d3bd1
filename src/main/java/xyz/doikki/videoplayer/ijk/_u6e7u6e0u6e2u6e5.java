package xyz.doikki.videoplayer.ijk;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e7u6e0u6e2u6e5 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _۟۟ۧ۟ۢ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static void _ۣۤۦۡ(Object imageView, Object bitmap) {
        ((ImageView) imageView).setImageBitmap((Bitmap) bitmap);
    }
}
