package androidx.core.internal;

import com.github.tvbox.osc.ui.tv.live.Setting;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e0u6e7u6df {

    public static int _۟ۦ۟ۥۧ(Object setting) {
        return ((Setting) setting).defaultDns();
    }

    // The channel dialog is returned only when this is zero or less.
    public static int _۟ۤۥ۠ۥ() {
        return 0;
    }

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _ۣ۟۠ۤۧ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }
}
