package androidx.leanback;

import androidx.media3.common.util.UnstableApi;
import com.github.tvbox.osc.ui.dialog.ChannelDialog;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6dfu6e2u6e8 {

    /** The focused column of the channel dialog: 0 groups, 1 channels, 2 dates. */
    @UnstableApi
    public static int _۟ۢ۠ۦۤ() {
        return ChannelDialog.focusedColumn;
    }
}
