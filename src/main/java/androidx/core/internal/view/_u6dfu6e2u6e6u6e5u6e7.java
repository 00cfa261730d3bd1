package androidx.core.internal.view;

import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.github.tvbox.osc.ui.dialog.LiveEpgDialog;
/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e2u6e6u6e5u6e7 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _ۧۦۨ۠(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static CustomRecyclerView ۦۥ۠ۡ(Object dialog) {
        return ((LiveEpgDialog) dialog).recyclerView;
    }
}
