package count;

import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * Channel counts of the live list.
 */
public class ChannelCounts {

    /** Number of channels over all groups. */
    public static String buildTotalChannelsLabel(Object activity) {
        int total = 0;
        for (LiveChannelGroup group : ((LivePlayActivity) activity).channelGroups) {
            total += group.getLiveChannels().size();
        }
        return String.valueOf(total);
    }
}
