package channel;

import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * Names of the channel that the live screen plays.
 */
public class ChannelNames {

    public static String primaryNameOf(Object activity) {
        LiveChannelItem channel = ((LivePlayActivity) activity).currentChannel();
        return channel == null ? "" : channel.getChannelName();
    }
}
