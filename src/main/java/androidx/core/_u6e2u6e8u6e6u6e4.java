package androidx.core;

import com.github.tvbox.osc.ui.dialog.LiveEpgDialog;
/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e2u6e8u6e6u6e4 {

    public static int _ۣۤۤۢ() {
        return 1;
    }

    public static void _۟ۧۧۥۥ(Object dialog) {
        ((LiveEpgDialog) dialog).updateTitle();
    }
}
