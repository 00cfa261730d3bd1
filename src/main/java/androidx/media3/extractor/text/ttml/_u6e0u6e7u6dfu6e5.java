package androidx.media3.extractor.text.ttml;

import androidx.annotation.Nullable;
import com.github.tvbox.osc.ui.dialog.ChannelDialog;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6e7u6dfu6e5 {

    public static int _۟۟ۤۢۢ() {
        return 0;
    }

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _۠۟ۧۢ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    /** Chosen call: plays the clicked row of the focused group, as the dialog's own row click does. */
    public static void _۟ۥۣ۠ۤ(@Nullable Object dialog, int position) {
        ((ChannelDialog) dialog).playChannel(ChannelDialog.groupIndex, position, false);
    }
}
