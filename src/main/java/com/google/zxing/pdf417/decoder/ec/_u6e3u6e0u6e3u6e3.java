package com.google.zxing.pdf417.decoder.ec;

import com.github.tvbox.osc.ui.dialog.ExitDialog;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.live.Setting;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e3u6e0u6e3u6e3 {

    public static int _۟ۦ۠۠ۡ(Object setting) {
        return ((Setting) setting).getEpgCacheSelect();
    }

    public static LivePlayActivity _ۣ۟۠ۦۥ(Object dialog) {
        return ((ExitDialog) dialog).activity;
    }

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _ۣۧۦ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }
}
