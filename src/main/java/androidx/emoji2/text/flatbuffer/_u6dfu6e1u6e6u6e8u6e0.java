package androidx.emoji2.text.flatbuffer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e1u6e6u6e8u6e0 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _۟ۥ۠۟(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static View _ۣۣۦ۠(Object inflater, int layoutId, Object root) {
        return ((LayoutInflater) inflater).inflate(layoutId, (ViewGroup) root);
    }
}
