package group;

import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * Group of the channel that the live screen plays.
 */
public class GroupFlags {

    /** Name of the group that holds the current channel. */
    public static String buildGroupFlag(Object activity) {
        LivePlayActivity live = (LivePlayActivity) activity;
        LiveChannelItem channel = live.currentChannel();
        for (LiveChannelGroup group : live.channelGroups) {
            if (group.getLiveChannels().contains(channel)) {
                return group.getGroupName();
            }
        }
        return "";
    }
}
