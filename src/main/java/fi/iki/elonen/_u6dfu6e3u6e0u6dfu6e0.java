package fi.iki.elonen;

import com.github.tvbox.osc.ui.adapter.LiveChannelItemAdapter;

/** Outlined helpers: a table slice and the channel row's loading-shown flag. */
public class _u6dfu6e3u6e0u6dfu6e0 {
    /** Returns the slice of the table as it stands, undecoded. */
    public static String _ۣ۟۠۠ۨ(short[] table, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) table[offset + i];
        }
        return new String(chars);
    }

    public static boolean _ۣ۟ۤۡۨ(Object holder) {
        return ((LiveChannelItemAdapter.MyViewHolder) holder).loadingShown;
    }
}
