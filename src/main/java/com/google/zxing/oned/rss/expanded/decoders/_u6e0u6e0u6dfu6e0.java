package com.google.zxing.oned.rss.expanded.decoders;

import com.github.tvbox.osc.ui.dialog.TvBoxJsonDialog;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6e0u6dfu6e0 {

    public static int _ۣۡۢۡ(Object adapter) {
        return ((RecyclerView.Adapter) adapter).getItemCount();
    }

    /** The lookup key of a channel or logo name: the name in upper case. */
    public static String _ۨۡۧ۟(Object name) {
        return ((String) name).toUpperCase();
    }

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _۟۟ۥۢ۠(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static Object _ۣۨۧۥ(Object dialog) {
        return ((TvBoxJsonDialog) dialog).adapter;
    }
}
