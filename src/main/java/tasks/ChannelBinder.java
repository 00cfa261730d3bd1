package tasks;

import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * Asks the live screen for the guide of a channel row.
 */
public class ChannelBinder {

    public static void bind(Object activity, Object item, int mode) {
        ((LivePlayActivity) activity).showEpg((LiveChannelItem) item, mode);
    }
}
