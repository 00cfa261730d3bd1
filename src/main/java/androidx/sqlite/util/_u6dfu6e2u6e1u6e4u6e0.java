package androidx.sqlite.util;

import com.github.tvbox.osc.ui.tv.live.Setting;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e2u6e1u6e4u6e0 {

    public static int _۠ۥۢۧ(Object activity) {
        return ((LivePlayActivity) activity).selectedTextColor;
    }

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String ۥ۟ۨۢ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static boolean _۟۠ۥۨۧ(Object setting) {
        return ((Setting) setting).isShowChannelLogo();
    }
}
