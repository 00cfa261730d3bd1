package androidx.media3.extractor.text.pgs;

import android.view.View;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e7u6e5u6e1u6e2 {

    public static void _ۢۢۦ۠(Object view, Object listener) {
        ((View) view).setOnClickListener((View.OnClickListener) listener);
    }
}
