package androidx.media3.extractor.jpeg

import androidx.media3.common.util.UnstableApi
import com.github.tvbox.osc.ui.dialog.ChannelDialog


/**
 * Outlined calls, gates and table-slice readers of the app.
 */
object _u6e3u6e6u6e7u6e0 {

    @UnstableApi
    @JvmStatic
    fun `ۥۤۦۡ`(dialog: Any?, groupPosition: Int, channelPosition: Int, ignoreSelection: Boolean) {
        (dialog as ChannelDialog).playChannel(groupPosition, channelPosition, ignoreSelection)
    }
}
