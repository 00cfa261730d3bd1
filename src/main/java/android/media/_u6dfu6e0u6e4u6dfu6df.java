package android.media;

import com.github.tvbox.osc.ui.tv.live.BackGroundDrawableUtil;
import android.graphics.drawable.GradientDrawable;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e0u6e4u6dfu6df {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _۟۟ۨۥۧ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static GradientDrawable.Orientation _۟ۧۤۥۨ() {
        return BackGroundDrawableUtil.orientation;
    }
}
