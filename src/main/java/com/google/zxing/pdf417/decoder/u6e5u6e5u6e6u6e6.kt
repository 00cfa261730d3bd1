package com.google.zxing.pdf417.decoder

import androidx.recyclerview.widget.RecyclerView


/**
 * Outlined calls, gates and table-slice readers of the app.
 */
object u6e5u6e5u6e6u6e6 {

    @JvmStatic
    fun `ۦۧ۠ۦ`(recyclerView: Any?): RecyclerView.Adapter<*>? = (recyclerView as RecyclerView).adapter
}
