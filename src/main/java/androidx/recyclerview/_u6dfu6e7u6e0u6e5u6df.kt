package androidx.recyclerview

import android.view.View

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
object _u6dfu6e7u6e0u6e5u6df {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    @JvmStatic
    fun `_۟ۦۣۡ۠`(raw: ShortArray?, offset: Int, length: Int, key: Int): String {
        val chars = CharArray(length)
        for (i in 0 until length) {
            chars[i] = raw!![offset + i].toInt().toChar()
        }
        return String(chars)
    }

    /** Chosen call: the first bar restarts from the view's minimum height. */
    @JvmStatic
    fun `_۟ۦۦ۟ۥ`(view: Any?): Int = (view as View).minimumHeight
}
