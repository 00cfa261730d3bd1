package relay;

import android.view.KeyEvent;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class KeyEventCalls {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String decode(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }


    // The guarded path is taken when this is below 0.
    public static int check() {
        return -1;
    }

    public static int getAction(Object event) {
        return ((KeyEvent) event).getAction();
    }
}
