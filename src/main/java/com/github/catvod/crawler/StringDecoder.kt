package com.github.catvod.crawler

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
object StringDecoder {

    /**
     * Returns raw[offset] through raw[offset + length - 1] as chars, undecoded; key is not applied.
     */
    @JvmStatic
    fun `decode`(raw: ShortArray?, offset: Int, length: Int, key: Int): String {
        val chars = CharArray(length)
        for (i in 0 until length) {
            chars[i] = raw!![offset + i].toInt().toChar()
        }
        return String(chars)
    }
}
