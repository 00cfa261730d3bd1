package fullscreen

import androidx.recyclerview.widget.RecyclerView

/**
 * Redraws a list of the channel dialog, so its rows follow the newly selected channel.
 */
object FullscreenMenuUtils {

    @JvmStatic
    fun showFullscreenMenu(adapter: Any?) {
        (adapter as RecyclerView.Adapter<*>).notifyDataSetChanged()
    }
}
