package com.blankj.utilcode

import com.github.tvbox.osc.bean.AddressItem
import com.github.tvbox.osc.ui.adapter.TvBoxJsonDialogAdapter

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
object u6e5u6e3u6dfu6e1 {

    @JvmStatic
    fun `_۠ۦ۠ۧ`(adapter: Any?): ArrayList<AddressItem>? = (adapter as TvBoxJsonDialogAdapter).addressItems
}
