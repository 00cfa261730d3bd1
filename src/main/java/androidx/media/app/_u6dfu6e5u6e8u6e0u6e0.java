package androidx.media.app;

import android.view.View;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e5u6e8u6e0u6e0 {

    public static View _ۤۢۧۥ(Object view, int id) {
        return ((View) view).findViewById(id);
    }
}
