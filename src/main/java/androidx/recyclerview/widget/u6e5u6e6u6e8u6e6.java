package androidx.recyclerview.widget;

import com.github.tvbox.osc.ui.tv.live.BackGroundDrawableUtil;
import android.graphics.drawable.GradientDrawable;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class u6e5u6e6u6e8u6e6 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String ۥ۠ۤۡ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static GradientDrawable _۟ۥ۠ۦۨ() {
        return BackGroundDrawableUtil.bgDrawable15;
    }
}
