package dialogs;

import com.github.tvbox.osc.ui.adapter.LiveEpgDialogListAdapter;
import com.github.tvbox.osc.ui.dialog.LiveEpgDialog;

/**
 * Field access of the EPG source dialog.
 */
public class EpgDialogAccess {

    public static LiveEpgDialogListAdapter getListAdapter(Object dialog) {
        return ((LiveEpgDialog) dialog).listAdapter;
    }
}
