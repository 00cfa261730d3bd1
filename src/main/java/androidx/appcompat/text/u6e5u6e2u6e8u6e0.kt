package androidx.appcompat.text

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
object u6e5u6e2u6e8u6e0 {

    /** Gate: not negative, so the table is handed out. */
    @JvmStatic
    fun `_۟ۢ۟ۡ۠`(): Int = 0
}
