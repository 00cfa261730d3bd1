package androidx.fragment.app.strictmode

import androidx.media3.common.util.UnstableApi
import com.github.tvbox.osc.bean.AddressItem
import com.github.tvbox.osc.ui.adapter.LiveUrlDialogListAdapter

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
object _u6dfu6e1u6e1u6e0u6e4 {

    @UnstableApi
    @JvmStatic
    fun `_۟ۢ۠ۦۦ`(adapter: Any?): ArrayList<AddressItem> = (adapter as LiveUrlDialogListAdapter).addressList
}
