package a0


/**
 * Outlined calls, gates and table-slice readers of the app.
 */
object _u6e7u6e1u6e8u6e7 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    @JvmStatic
    fun `_۟ۡۨۥۧ`(raw: ShortArray?, offset: Int, length: Int, key: Int): String {
        val chars = CharArray(length)
        for (i in 0 until length) {
            chars[i] = raw!![offset + i].toInt().toChar()
        }
        return String(chars)
    }
}
