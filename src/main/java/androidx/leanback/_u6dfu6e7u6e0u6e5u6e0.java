package androidx.leanback;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e7u6e0u6e5u6e0 {

    public static void _۠ۡۥۤ(Object view, Object background) {
        ((View) view).setBackground((Drawable) background);
    }
}
