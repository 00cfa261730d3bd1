package androidx.media3.extractor.text.tx3g;

import com.github.tvbox.osc.ui.tv.live.AppPathName;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6dfu6e2u6e4u6e0 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String ۥۤۨۨ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static String _ۧۦ۠ۦ(Object name) {
        return ((AppPathName) name).appInfo;
    }
}
