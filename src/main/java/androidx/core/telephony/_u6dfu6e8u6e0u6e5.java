package androidx.core.telephony;

import com.github.tvbox.osc.ui.adapter.LiveHeadersDialogAdapter;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e8u6e0u6e5 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _۟ۦ۟ۦۣ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static void _۟ۤۧ(Object adapter, Object listener) {
        ((LiveHeadersDialogAdapter) adapter).setOnSelectListener((LiveHeadersDialogAdapter.OnSelectListener) listener);
    }
}
