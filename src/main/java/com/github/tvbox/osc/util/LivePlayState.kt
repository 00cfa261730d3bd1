package com.github.tvbox.osc.util

import android.widget.PopupWindow
import androidx.media3.common.util.UnstableApi
import com.github.tvbox.osc.ui.activity.LivePlayActivity
import com.github.tvbox.osc.ui.dialog.SearchDialog

/**
 * The playing channel and the open search popup, as the search result rows read them.
 */
@UnstableApi
object LivePlayState {

    /** The popup of the search dialog built last. */
    @JvmStatic
    val searchDialog: PopupWindow
        get() = SearchDialog.current!!.popupWindow

    /** Whether the channel with the 0-based number [index] is the one playing. */
    @JvmStatic
    fun isCurrentChannel(index: Int): Boolean {
        val channel = LivePlayActivity.instance?.currentChannel() ?: return false
        return channel.channelNumber == index + 1
    }
}
