package scroll

import androidx.media3.common.util.UnstableApi
import com.github.tvbox.osc.ui.dialog.ChannelDialog


/**
 * Scrolling a column of the channel dialog restarts its hide timer.
 */
object ScrollHelper {

    @UnstableApi
    @JvmStatic
    fun onScrolled(dialog: Any?) {
        (dialog as ChannelDialog).scheduleAutoHide()
    }
}
