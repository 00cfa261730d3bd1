package androidx.media3.exoplayer.upstream;

import android.widget.TextView;
import com.github.tvbox.osc.ui.dialog.LiveEpgDialog;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6e6u6e0u6e7 {

    public static TextView _ۣۨۢۥ(Object dialog) {
        return ((LiveEpgDialog) dialog).keywordInput;
    }
}
