package androidx.media3.exoplayer.offline;

import android.widget.TextView;
import com.github.tvbox.osc.ui.dialog.LiveHeadersDialog;

import com.github.tvbox.osc.ui.tv.live.AppPathName;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e1u6e0u6e4u6e3 {

    public static String _ۢۥۡۨ() {
        return AppPathName.cacheDir;
    }

    public static TextView _ۨۦۢ(Object dialog) {
        return ((LiveHeadersDialog) dialog).valueInput;
    }
}
