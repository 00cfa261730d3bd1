package androidx.recyclerview.widget;

import com.github.tvbox.osc.ui.adapter.SearchKeyboardAdapter;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import java.util.Map;
import java.util.Iterator;
import java.nio.charset.Charset;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e0u6e5u6e8 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _۟ۥۡۢۤ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static LivePlayActivity _ۣۧۥۨ(Object adapter) {
        return ((SearchKeyboardAdapter) adapter).activity;
    }

    public static Object _۟ۦ۠ۡۦ(Object map, Object key) {
        return ((Map) map).get(key);
    }

    public static Iterator _ۣۧ۟ۡ(Object iterable) {
        return ((Iterable) iterable).iterator();
    }

    public static byte[] _۟ۧۥۥۢ(Object text, Object charset) {
        return ((String) text).getBytes((Charset) charset);
    }
}
