package androidx.media3.extractor.metadata.emsg;

import android.app.Dialog;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e7u6e4u6e2u6e0 {

    public static void _۠ۨ۠ۦ(Object dialog) {
        ((Dialog) dialog).dismiss();
    }
}
