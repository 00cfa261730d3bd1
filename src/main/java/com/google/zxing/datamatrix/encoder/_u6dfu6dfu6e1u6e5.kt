/*
 * Casts untyped arguments to the channel dialog, its channel list or the settings object and
 * forwards the call.
 */
package com.google.zxing.datamatrix.encoder

import com.github.tvbox.osc.ui.tv.live.Setting
import androidx.media3.common.util.UnstableApi
import com.github.tvbox.osc.bean.LiveChannelItem
import com.github.tvbox.osc.ui.dialog.ChannelDialog


/**
 * Outlined calls, gates and table-slice readers of the app.
 */
object _u6dfu6dfu6e1u6e5 {

    /**
     * The list cast is unchecked, so a wrong element type fails only when an element is read.
     */
    @UnstableApi
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun `_۟ۥۣۢۢ`(dialog: Any?, needPassword: Boolean, channels: Any?) {
        (dialog as ChannelDialog).showChannelList(needPassword, channels as ArrayList<LiveChannelItem>)
    }

    @JvmStatic
    fun `_ۡۦۣۥ`(setting: Any?): Boolean = (setting as Setting).isEpgDisabled
}
