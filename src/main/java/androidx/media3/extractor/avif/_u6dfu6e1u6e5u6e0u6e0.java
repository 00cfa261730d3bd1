package androidx.media3.extractor.avif;

import android.widget.ImageView;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e1u6e5u6e0u6e0 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _ۡۥ۟ۥ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static void _۟ۡۨۢ(Object imageView, int resId) {
        ((ImageView) imageView).setImageResource(resId);
    }
}
