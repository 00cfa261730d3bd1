package androidx.appcompat.text;

import com.github.tvbox.osc.R;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e4u6e7u6e1u6e5 {

    /** Layout key of a settings row: its hash, XORed with the stored constant, gives the layout. */
    public static Object _۟ۡۧۥۢ() {
        return Integer.valueOf(0x7f0e0cef ^ R.layout.item_live_setting);
    }
}
