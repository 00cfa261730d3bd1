package tracking

import com.github.tvbox.osc.ui.tv.live.Setting

/**
 * The settings store that the address lists are saved to.
 */
object PlayerTracker {

    @JvmStatic
    fun instance(): Setting = Setting.get()
}
