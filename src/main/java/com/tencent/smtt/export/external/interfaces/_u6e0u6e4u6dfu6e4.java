package com.tencent.smtt.export.external.interfaces;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.ui.tv.live.Setting;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6e4u6dfu6e4 {

    public static int ۥۥۧۦ(Object setting) {
        return ((Setting) setting).defaultBackgroundTheme();
    }

    public static int _۟ۤ۠ۡۧ() {
        return 0;
    }

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String ۦۣۡۦ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static void _۟۟ۧۥ۠(Object adapter, int position) {
        ((RecyclerView.Adapter) adapter).notifyItemInserted(position);
    }
}
