package androidx.media3.extractor.webp;

import android.app.Dialog;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e7u6e2u6df {

    public static void _۟ۧۢۡۤ(Object dialog, int layoutId) {
        ((Dialog) dialog).setContentView(layoutId);
    }
}
