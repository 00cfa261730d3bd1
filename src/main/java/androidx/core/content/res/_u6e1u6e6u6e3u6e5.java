package androidx.core.content.res;

import android.view.View;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e1u6e6u6e3u6e5 {

    public static void _۟ۥۣۢۨ(Object view, Object tag) {
        ((View) view).setTag(tag);
    }
}
