package com.thegrizzlylabs.sardineandroid.impl;

import com.github.tvbox.osc.ui.adapter.LiveChannelItemAdapter;
import android.widget.TextView;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e7u6e2u6e6u6e4 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _ۣ۟ۢۧ۟(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static TextView _ۢۥ۠ۢ(Object holder) {
        return ((LiveChannelItemAdapter.MyViewHolder) holder).nameView;
    }
}
