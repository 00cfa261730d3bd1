package selection

import androidx.media3.common.util.UnstableApi
import com.github.tvbox.osc.ui.dialog.ChannelDialog

/**
 * The channel row selected in the channel dialog, -1 for none.
 */
object SelectionUtils {

    @UnstableApi
    @JvmStatic
    fun currentIndex(): Int = ChannelDialog.channelIndex
}
