package androidx.loader.content

import androidx.media3.common.util.UnstableApi
import com.github.tvbox.osc.ui.activity.LivePlayActivity
import com.github.tvbox.osc.ui.dialog.ChannelDialog

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
object _u6dfu6dfu6e2u6e0 {

    @UnstableApi
    @JvmStatic
    fun `_۠ۤۤۤ`(dialog: Any?): LivePlayActivity = (dialog as ChannelDialog).livePlayActivity
}
