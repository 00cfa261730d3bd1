package toastviews

import android.widget.TextView
import com.github.tvbox.osc.ui.tv.live.ToastUtil

/**
 * The views of the latest toast layout built by ToastUtil.
 */
object ToastViews {

    @JvmStatic
    fun messageView(): TextView? = ToastUtil.messageView
}
