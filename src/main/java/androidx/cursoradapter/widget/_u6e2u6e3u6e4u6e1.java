package androidx.cursoradapter.widget;

import android.text.TextUtils;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e2u6e3u6e4u6e1 {

    public static boolean _۟ۥۧ۟۟(Object text) {
        return TextUtils.isEmpty((CharSequence) text);
    }
}
