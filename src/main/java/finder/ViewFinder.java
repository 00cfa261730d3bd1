/*
 * Looks up views of dialogs passed as Object.
 */
package finder;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import com.github.tvbox.osc.ui.dialog.LiveUaDialog;

/**
 * View lookups of the address dialogs.
 */
public class ViewFinder {

    /**
     * Searches the dialog's content; gives null when no view has the id.
     */
    public static View findView(Object dialog, int id) {
        return ((Dialog) dialog).findViewById(id);
    }

    /**
     * Returns a LiveUaDialog's urlEdit field; any other dialog type throws ClassCastException.
     */
    public static TextView findSubtitle(Object dialog) {
        return ((LiveUaDialog) dialog).urlEdit;
    }
}
