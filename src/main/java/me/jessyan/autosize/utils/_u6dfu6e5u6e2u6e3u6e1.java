package me.jessyan.autosize.utils;

import com.github.tvbox.osc.ui.dialog.ChannelDialog;
import android.view.View;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e5u6e2u6e3u6e1 {

    /**
     * Returns raw[offset] through raw[offset + length - 1] as chars, undecoded; key is not applied.
     */
    public static String ۦ۠ۦ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static void _ۤۧۥۥ(Object dialog, Object view, boolean focused) {
        ChannelDialog.setFocusBackground((ChannelDialog) dialog, (View) view, focused);
    }
}
