package androidx.arch.core.executor;

import androidx.media3.common.util.UnstableApi;
import com.github.tvbox.osc.ui.dialog.ChannelDialog;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e4u6e8u6e3u6df {

    /** The group focused in the channel dialog. */
    @UnstableApi
    public static int _ۣ۟ۥۦۡ() {
        return ChannelDialog.groupIndex;
    }
}
