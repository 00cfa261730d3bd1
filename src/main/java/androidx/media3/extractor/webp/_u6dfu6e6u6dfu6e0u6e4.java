package androidx.media3.extractor.webp;

import androidx.annotation.Nullable;
import com.github.tvbox.osc.ui.dialog.ChannelDialog;
import com.github.tvbox.osc.ui.adapter.LiveChannelItemAdapter;
import com.github.tvbox.osc.ui.tv.live.Setting;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e6u6dfu6e0u6e4 {

    public static int _ۣۦۨ۠(Object setting) {
        return ((Setting) setting).defaultRenderView();
    }

    /** Gate: positive, so the table is handed out. */
    public static int _ۤۨ۠ۤ() {
        return 1;
    }

    public static LiveChannelItemAdapter _۟ۡۧۦ۟(@Nullable Object dialog) {
        return ((ChannelDialog) dialog).getChannelAdapter();
    }
}
