package androidx.viewpager;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e4u6e4u6e1u6e0 {

    /** Returns the text as it stands, undecoded. */
    public static String _۟ۥۧ۠ۧ(String text) {
        return text;
    }

    public static LayoutInflater ۦۣۣۢ(Object context) {
        return LayoutInflater.from((Context) context);
    }
}
