package kotlin.jvm.internal;

import com.github.tvbox.osc.ui.dialog.ChannelDialog;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e1u6dfu6e7u6e8 {

    public static float _۟ۤۦۡ۟(int unit, int value, Object metrics) {
        return TypedValue.applyDimension(unit, value, (DisplayMetrics) metrics);
    }

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _۟ۢ۠ۦۤ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    /** The focused column of the channel dialog: 0 groups, 1 channels, 2 dates. */
    public static int _۟ۢۤۡ۟() {
        return ChannelDialog.focusedColumn;
    }
}
