package androidx.drawerlayout

import android.widget.LinearLayout
import com.github.tvbox.osc.ui.tv.live.ToastUtil

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
object _u6dfu6e5u6dfu6e1u6df {

    @JvmStatic
    fun `_۟ۥۡۦۦ`(): LinearLayout? = ToastUtil.container
}
