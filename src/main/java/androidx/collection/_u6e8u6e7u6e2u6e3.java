package androidx.collection;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.bean.LiveChannelItem;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e8u6e7u6e2u6e3 {

    public static byte[] ۥۤۨ۠(Object text) {
        return ((String) text).getBytes();
    }

    /** The line of the current channel that is playing, counted from 1, over the number of lines. */
    public static String _ۤ۟۠ۡ(Object activity) {
        LiveChannelItem channel = ((LivePlayActivity) activity).currentChannel();
        return channel == null ? "" : (channel.getSourceIndex() + 1) + "/" + channel.getSourceCount();
    }
}
