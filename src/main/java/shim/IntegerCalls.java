package shim;

import android.view.View;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class IntegerCalls {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String decode(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }


    // The guarded path is taken when this is at most 0.
    public static int check() {
        return 0;
    }

    public static void setFlag(Object view, boolean value) {
        ((View) view).setFocusable(value);
    }

    public static void setOption(Object view, boolean value) {
        ((View) view).setVerticalScrollBarEnabled(value);
    }

    public static Integer valueOf(int value) {
        return Integer.valueOf(value);
    }
}
