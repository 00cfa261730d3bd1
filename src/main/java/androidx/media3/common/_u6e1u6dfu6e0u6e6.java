package androidx.media3.common;

import androidx.media3.common.util.UnstableApi;
import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.ui.dialog.ChannelDialog;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e1u6dfu6e0u6e6 {

    // XOR 0x284 gives 10, the length of the EPG-hidden key slice.
    public static int _۟ۢۦۣۣ = 10 ^ 0x284;

    public static Integer _ۣۣ۟ۨ(Object item) {
        return ((LiveChannelItem) item).getChannelNumber();
    }

    /** The channel row focused in the channel dialog. */
    @UnstableApi
    public static int _ۤۥۢ۟() {
        return ChannelDialog.channelIndex;
    }
}
