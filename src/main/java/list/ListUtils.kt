package list

import androidx.media3.common.util.UnstableApi
import com.github.tvbox.osc.ui.adapter.LiveEpgAdapter
import com.github.tvbox.osc.ui.dialog.ChannelDialog

/**
 * The program list of the channel dialog.
 */
object ListUtils {

    @UnstableApi
    @JvmStatic
    fun epgOf(dialog: ChannelDialog?): LiveEpgAdapter = dialog!!.epgAdapter
}
