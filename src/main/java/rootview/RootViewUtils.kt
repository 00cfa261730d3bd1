package rootview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The root view of a list row.
 */
object RootViewUtils {

    @JvmStatic
    fun rootOf(holder: Any?): View = (holder as RecyclerView.ViewHolder).itemView
}
