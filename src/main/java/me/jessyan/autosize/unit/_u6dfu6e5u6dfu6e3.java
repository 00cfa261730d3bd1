package me.jessyan.autosize.unit;

import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e5u6dfu6e3 {

    /** Key of the line that the current channel plays. */
    public static String _۟ۧۡۤۢ() {
        LiveChannelItem channel = LivePlayActivity.instance == null ? null : LivePlayActivity.instance.currentChannel();
        return channel == null ? null : channel.getSourceKey();
    }
}
