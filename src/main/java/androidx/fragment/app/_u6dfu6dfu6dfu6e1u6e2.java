package androidx.fragment.app;

import androidx.media3.common.util.UnstableApi;
import com.github.tvbox.osc.ui.dialog.ChannelDialog;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6dfu6dfu6e1u6e2 {

    /** The channel that plays in the channel dialog. */
    @UnstableApi
    public static int _ۣۢۢ۠() {
        return ChannelDialog.playingChannelIndex;
    }
}
