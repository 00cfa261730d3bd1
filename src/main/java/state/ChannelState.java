package state;

import androidx.media3.common.util.UnstableApi;
import com.github.tvbox.osc.ui.dialog.ChannelDialog;

/**
 * The group that plays in the channel dialog.
 */
public class ChannelState {

    @UnstableApi
    public static int selectedGroup() {
        return ChannelDialog.playingGroupIndex;
    }
}
