/*
 * Casts an untyped dialog to LiveUaDialog and returns its listAdapter field; other types throw
 * ClassCastException.
 */
package binding;

import com.github.tvbox.osc.ui.adapter.LiveUaDialogListAdapter;
import com.github.tvbox.osc.ui.dialog.LiveUaDialog;

/**
 * Field reads of the UA dialog.
 */
public class AdapterAccess {

    public static LiveUaDialogListAdapter getAdapter(Object dialog) {
        return ((LiveUaDialog) dialog).listAdapter;
    }
}
