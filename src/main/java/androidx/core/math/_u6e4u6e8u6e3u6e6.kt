package androidx.core.math

import android.widget.TextView
import com.github.tvbox.osc.ui.tv.CustomView.BaseSelectionAdapter

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
object _u6e4u6e8u6e3u6e6 {

    @JvmStatic
    fun `_ۣۣ۟ۤ۠`(holder: Any?): TextView = (holder as BaseSelectionAdapter.BaseViewHolder).textView
}
