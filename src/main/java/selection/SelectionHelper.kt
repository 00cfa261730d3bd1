package selection

import com.github.tvbox.osc.ui.tv.CustomView.BaseSelectionAdapter

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
object SelectionHelper {

    @JvmStatic
    fun selectedPosition(adapter: Any?): Int = (adapter as BaseSelectionAdapter<*>).selectedPosition
}
