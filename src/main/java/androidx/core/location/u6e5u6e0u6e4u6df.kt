package androidx.core.location

import androidx.media3.common.util.UnstableApi
import com.github.tvbox.osc.bean.LiveChannelItem
import com.github.tvbox.osc.ui.activity.LivePlayActivity

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
object u6e5u6e0u6e4u6df {

    @UnstableApi
    @JvmStatic
    fun `_ۨۨۡ`(activity: Any?, item: LiveChannelItem, mode: Int) {
        (activity as LivePlayActivity).showEpg(item, mode)
    }
}
