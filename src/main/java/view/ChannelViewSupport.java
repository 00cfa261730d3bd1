package view;

import com.github.tvbox.osc.R;
import java.util.Objects;

/**
 * Keys and checks of the channel list rows.
 */
public class ChannelViewSupport {

    public static Integer loadingViewKey() {
        return 0x7f11c74b ^ R.id.channel_item_loading;
    }

    public static void checkAdapter(Object adapter) {
        Objects.requireNonNull(adapter);
    }
}
