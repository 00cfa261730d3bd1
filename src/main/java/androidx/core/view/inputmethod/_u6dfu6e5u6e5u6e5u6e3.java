package androidx.core.view.inputmethod;

import com.github.tvbox.osc.ui.dialog.ChannelDialog;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e5u6e5u6e5u6e3 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _ۡۢۤۧ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }


    // The guarded path is taken when this is below 0.
    public static int _۟ۢۧۢۢ() {
        return -1;
    }

    /** Chosen call: restarts the hide timer of the channel dialog built last, as its own row click does. */
    public static void _۟۟ۦۦ۠() {
        ChannelDialog dialog = ChannelDialog.current;
        if (dialog != null) {
            dialog.scheduleAutoHide();
        }
    }
}
