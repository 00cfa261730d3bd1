package fi.iki.elonen;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Outlined helpers: a table slice and the display metrics of resources. */
public class _u6e0u6dfu6dfu6e0 {
    /** Returns the slice of the table as it stands, undecoded. */
    public static String _۠ۥۧ۠(short[] table, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) table[offset + i];
        }
        return new String(chars);
    }

    // Its result is the DisplayMetrics argument of a dimension conversion, so this is getDisplayMetrics().
    public static DisplayMetrics _ۢۡ(Object resources) {
        return ((Resources) resources).getDisplayMetrics();
    }
}
