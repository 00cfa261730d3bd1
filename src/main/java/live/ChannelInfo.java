package live;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The panel layer that MultiVideoView keeps above its video windows.
 */
public class ChannelInfo extends FrameLayout {

    public ChannelInfo(Context context) {
        super(context);
    }
}
