package androidx.media3.database;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e3u6e8u6e4u6e2 {

    /**
     * Returns raw[offset] through raw[offset + length - 1] as chars, undecoded; key is not applied.
     */
    public static String _۟ۧۢۡۨ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static int _۟ۦ۠ۡۨ(Object recyclerView, Object child) {
        return ((RecyclerView) recyclerView).getChildAdapterPosition((View) child);
    }
}
