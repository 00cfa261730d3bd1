package com.google.zxing.multi;

import com.github.tvbox.osc.ui.adapter.LiveChannelItemAdapter;
import android.widget.ImageView;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e3u6e3u6e5u6e8 {

    /**
     * Returns raw[offset] through raw[offset + length - 1] as chars, undecoded; key is not applied.
     */
    public static String _۟ۥۣ۟ۥ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static ImageView _ۣ۟ۧۡ۠(Object holder) {
        return ((LiveChannelItemAdapter.MyViewHolder) holder).iconView;
    }
}
