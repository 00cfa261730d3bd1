package androidx.media3.exoplayer.scheduler;

import android.app.Dialog;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6e5u6e7u6e6 {

    public static void _ۣ۟ۢۢۨ(Object dialog, boolean cancel) {
        ((Dialog) dialog).setCanceledOnTouchOutside(cancel);
    }
}
