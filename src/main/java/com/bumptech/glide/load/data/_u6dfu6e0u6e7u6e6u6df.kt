package com.bumptech.glide.load.data

import com.github.tvbox.osc.ui.tv.CustomView.SpaceItemDecoration


/**
 * Outlined calls, gates and table-slice readers of the app.
 */
object _u6dfu6e0u6e7u6e6u6df {

    @JvmStatic
    fun `_ۣ۟ۨۥۦ`(decoration: Any?): Int = (decoration as SpaceItemDecoration).spacing

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    @JvmStatic
    fun `_ۢۦۣۨ`(raw: ShortArray?, offset: Int, length: Int, key: Int): String {
        val chars = CharArray(length)
        for (i in 0 until length) {
            chars[i] = raw!![offset + i].toInt().toChar()
        }
        return String(chars)
    }
}
