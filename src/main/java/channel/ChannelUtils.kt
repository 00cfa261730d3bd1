package channel

import com.github.tvbox.osc.ui.tv.live.Setting

/**
 * The settings that style the channel rows.
 */
object ChannelUtils {

    @JvmStatic
    fun channelOf(): Setting = Setting.get()
}
