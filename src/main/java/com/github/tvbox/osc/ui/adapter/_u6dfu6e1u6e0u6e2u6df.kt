package com.github.tvbox.osc.ui.adapter


/**
 * Outlined calls, gates and table-slice readers of the app.
 */
object _u6dfu6e1u6e0u6e2u6df {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    @JvmStatic
    fun `_۟ۤۢۤۨ`(raw: ShortArray?, offset: Int, length: Int, key: Int): String {
        val chars = CharArray(length)
        for (i in 0 until length) {
            chars[i] = raw!![offset + i].toInt().toChar()
        }
        return String(chars)
    }
}
