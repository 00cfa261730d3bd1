package me.jessyan.autosize.internal

import androidx.media3.common.util.UnstableApi
import com.github.tvbox.osc.ui.dialog.ChannelDialog


/**
 * Outlined calls, gates and table-slice readers of the app.
 */
object _u6dfu6e6u6e6u6e2u6e7 {

    /** The group focused in the channel dialog. */
    @UnstableApi
    @JvmStatic
    fun `_۟ۦ۠ۥۣ`(): Int = ChannelDialog.groupIndex

    @UnstableApi
    @JvmStatic
    fun `_۟ۤۤۧ`(dialog: Any?): Runnable = (dialog as ChannelDialog).channelSelectTask
}
