package androidx.drawerlayout.widget;

import com.github.tvbox.osc.ui.dialog.LiveUaDialog;
import java.util.ArrayList;

import android.graphics.Color;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e2u6e7u6e1u6e3 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _۟۠ۨۨۢ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static int ۦۣ۠۠(int color) {
        return Color.red(color);
    }

    public static ArrayList _۟ۦ۠ۦۨ(Object dialog) {
        return ((LiveUaDialog) dialog).addressList;
    }
}
