package androidx.media3.exoplayer.mediacodec;

import com.github.tvbox.osc.ui.dialog.LiveUaDialog;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e1u6e8u6e7u6e1 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _ۣ۟ۦۨۤ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static CustomRecyclerView _ۧۢۤ۠(Object dialog) {
        return ((LiveUaDialog) dialog).listView;
    }
}
