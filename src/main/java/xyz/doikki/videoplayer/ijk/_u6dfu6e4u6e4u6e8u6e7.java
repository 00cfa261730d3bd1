package xyz.doikki.videoplayer.ijk;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e4u6e4u6e8u6e7 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _۟۠ۡۦ۟(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static boolean _۟ۧۦۡ(Object text, Object regex) {
        return ((String) text).matches((String) regex);
    }

    public static void _۟ۡ۟ۧ۟(Object adapter) {
        ((RecyclerView.Adapter) adapter).notifyDataSetChanged();
    }
}
