package playback

import androidx.media3.common.util.UnstableApi
import com.github.tvbox.osc.ui.dialog.ChannelDialog


/**
 * Whether a group of the channel dialog asks for its password.
 */
object PlaybackUtils {

    @UnstableApi
    @JvmStatic
    fun isPlaying(dialog: Any?, groupPosition: Int): Boolean = (dialog as ChannelDialog).isGroupLocked(groupPosition)
}
