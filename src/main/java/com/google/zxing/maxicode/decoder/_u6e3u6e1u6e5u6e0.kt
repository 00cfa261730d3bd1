package com.google.zxing.maxicode.decoder


/**
 * Outlined calls, gates and table-slice readers of the app.
 */
object _u6e3u6e1u6e5u6e0 {

    // The owning dialog is returned when this is zero or less.
    @JvmStatic
    fun `_۟ۡ۟ۧ۠`(): Int = 0
}
