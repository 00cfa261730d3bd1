package okhttp3.internal.http1


/**
 * Outlined calls, gates and table-slice readers of the app.
 */
object _u6dfu6e0u6e5u6e1u6df {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    @JvmStatic
    fun `_ۡ۠ۡۧ`(raw: ShortArray?, offset: Int, length: Int, key: Int): String {
        val chars = CharArray(length)
        for (i in 0 until length) {
            chars[i] = raw!![offset + i].toInt().toChar()
        }
        return String(chars)
    }
}
