package androidx.core.hardware.fingerprint;

import android.widget.TextView;
import com.github.tvbox.osc.ui.dialog.LiveEpgDialog;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e1u6e6u6e0u6e3 {

    public static TextView ۦ۟۟ۥ(Object dialog) {
        return ((LiveEpgDialog) dialog).titleView;
    }
}
