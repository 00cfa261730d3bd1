package me.jessyan.autosize.external;

import android.widget.TextView;
import com.github.tvbox.osc.ui.dialog.HeadersDialog;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e2u6e8u6e1u6e4 {

    public static TextView _ۣۨۢ۟(Object dialog) {
        return ((HeadersDialog) dialog).headerNameInput;
    }
}
