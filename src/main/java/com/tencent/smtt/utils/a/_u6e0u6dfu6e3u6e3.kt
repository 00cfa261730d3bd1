package com.tencent.smtt.utils.a


/**
 * Outlined calls, gates and table-slice readers of the app.
 */
object _u6e0u6dfu6e3u6e3 {

    @JvmStatic
    fun `ۦۤۨۨ`(list: Any?, index: Int): Any? = (list as List<*>)[index]

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    @JvmStatic
    fun `_۟ۡۡۤۤ`(raw: ShortArray?, offset: Int, length: Int, key: Int): String {
        val chars = CharArray(length)
        for (i in 0 until length) {
            chars[i] = raw!![offset + i].toInt().toChar()
        }
        return String(chars)
    }
}
