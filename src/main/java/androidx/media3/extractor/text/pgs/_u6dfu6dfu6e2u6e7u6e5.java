package androidx.media3.extractor.text.pgs;

import android.widget.TextView;
import com.github.tvbox.osc.ui.dialog.LiveEpgDialog;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6dfu6e2u6e7u6e5 {

    public static TextView _ۢۡۧۨ(Object dialog) {
        return ((LiveEpgDialog) dialog).sourceInput;
    }
}
