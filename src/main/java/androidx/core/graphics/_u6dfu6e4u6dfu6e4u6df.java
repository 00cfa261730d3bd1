package androidx.core.graphics;

import android.view.View;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e4u6dfu6e4u6df {

    public static void _۟ۥۧۢۦ(Object view, Object listener) {
        ((View) view).setOnClickListener((View.OnClickListener) listener);
    }
}
