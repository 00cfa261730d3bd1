package androidx.media3.common.util;

import com.github.tvbox.osc.ui.dialog.HeadersDialog;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e1u6e5u6e2u6e5 {

    public static CustomRecyclerView _۟ۨۧۥ(Object dialog) {
        return ((HeadersDialog) dialog).headersRecyclerView;
    }
}
