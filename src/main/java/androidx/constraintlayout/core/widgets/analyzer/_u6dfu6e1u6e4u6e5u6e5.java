/*
 * Static helpers for the live-TV screens: one starts AppPathName's config load, the other reads
 * the adapter field of a LiveHeadersDialog passed in as a plain Object.
 */
package androidx.constraintlayout.core.widgets.analyzer;

import com.github.tvbox.osc.ui.adapter.LiveHeadersDialogAdapter;
import com.github.tvbox.osc.ui.dialog.LiveHeadersDialog;

import com.github.tvbox.osc.ui.tv.live.AppPathName;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e1u6e4u6e5u6e5 {

    public static void ۥۣۣۢ() {
        AppPathName.loadConfig();
    }

    /**
     * The argument is cast without a check, so anything but a LiveHeadersDialog throws
     * ClassCastException.
     */
    public static LiveHeadersDialogAdapter _۟ۢۤ۟(Object dialog) {
        return ((LiveHeadersDialog) dialog).adapter;
    }
}
