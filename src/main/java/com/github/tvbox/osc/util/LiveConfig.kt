package com.github.tvbox.osc.util

import com.github.tvbox.osc.ui.tv.live.Setting

/**
 * The channel-list settings that the search result rows read.
 */
object LiveConfig {

    @JvmStatic
    val hideChannelNumber: Boolean
        get() = !Setting.get().isShowChannelNumber

    @JvmStatic
    val showChannelLogo: Boolean
        get() = Setting.get().isShowChannelLogo

    /** Channel numbers count from 1 and the screen's channel index from 0. */
    @JvmField
    var shiftChannelIndex = true
}
