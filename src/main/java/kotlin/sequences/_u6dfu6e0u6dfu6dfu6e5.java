package kotlin.sequences;

import com.github.tvbox.osc.ui.dialog.LiveEpgDialog;
/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e0u6dfu6dfu6e5 {

    public static void _۟۠ۥۧۧ(int status) {
        System.exit(status);
    }

    public static boolean _۟۠ۨۧۥ(Object value) {
        return ((Boolean) value).booleanValue();
    }

    public static void _۠۠۟ۦ(Object dialog) {
        ((LiveEpgDialog) dialog).updateSubtitle();
    }
}
