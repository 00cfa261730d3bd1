package adapter

import android.widget.TextView
import com.github.tvbox.osc.ui.adapter.LiveChannelItemAdapter

/**
 * Views of a channel row: the number shown beside the name, which the playing row swaps for its
 * loading bars.
 */
object AdapterUtils {

    @JvmStatic
    fun subtitleOf(holder: Any?): TextView = (holder as LiveChannelItemAdapter.MyViewHolder).numberView
}
