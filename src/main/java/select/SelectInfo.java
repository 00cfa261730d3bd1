package select;

import com.github.tvbox.osc.bean.LiveChannelItem;

/**
 * Guide identity of the channel that is playing.
 */
public class SelectInfo {

    /** The channel's name and number, the pair the guide matches it by; empty without a channel. */
    public static String[] splitSelectInfo(Object channel) {
        if (channel == null) {
            return new String[0];
        }
        LiveChannelItem item = (LiveChannelItem) channel;
        return new String[]{item.getChannelName(), String.valueOf(item.getChannelNumber())};
    }
}
