/*
 * Returns the headers adapter field of a dialog passed as a plain Object.
 */
package access;

import com.github.tvbox.osc.ui.adapter.HeadersDialogAdapter;
import com.github.tvbox.osc.ui.dialog.HeadersDialog;

/**
 * Field reads of the headers dialog.
 */
public class HeadersDialogAccess {

    public static HeadersDialogAdapter getAdapter(Object dialog) {
        // Fails with ClassCastException for anything but a HeadersDialog.
        return ((HeadersDialog) dialog).headersAdapter;
    }
}
