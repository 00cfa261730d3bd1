/*
 * Static forwarders that cast untyped arguments before one call each: reading a group's channels
 * from the channel dialog, passing a flag to the IJK player, and creating directories.
 */
package androidx.media3.extractor.text.tx3g;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;
import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.ui.dialog.ChannelDialog;
import java.util.ArrayList;
import java.io.File;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6e4u6e5u6e4 {

    @UnstableApi
    public static ArrayList<LiveChannelItem> ۥۣۧۨ(@Nullable Object dialog, int groupPosition) {
        return ((ChannelDialog) dialog).getChannelsOfGroup(groupPosition);
    }

    public static void _۠ۧۧۤ(boolean enabled) {
        IjkMediaPlayer.toggleDotPort(enabled);
    }

    /**
     * Creates missing parent directories too, and returns false when nothing was created,
     * including when the directory already exists.
     */
    public static boolean _۟ۧۦۧۥ(Object dir) {
        return ((File) dir).mkdirs();
    }
}
