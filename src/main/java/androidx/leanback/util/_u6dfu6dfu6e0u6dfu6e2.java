package androidx.leanback.util;

import android.graphics.Color;
import java.util.HashMap;
import com.github.tvbox.osc.ui.tv.live.LocalLogo;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6dfu6e0u6dfu6e2 {

    public static int _۟ۨۥۧ(int color) {
        return Color.blue(color);
    }

    public static HashMap _۟ۧۦۧ۠() {
        return LocalLogo.logoPaths;
    }

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _۟۟ۦۦ۠(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }
}
