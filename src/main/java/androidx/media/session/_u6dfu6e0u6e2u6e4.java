package androidx.media.session;

import android.widget.TextView;
import com.github.tvbox.osc.ui.dialog.HeadersDialog;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e0u6e2u6e4 {

    public static TextView _ۣۧۡۦ(Object dialog) {
        return ((HeadersDialog) dialog).headerValueInput;
    }
}
