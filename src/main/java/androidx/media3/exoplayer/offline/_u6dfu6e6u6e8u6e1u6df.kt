package androidx.media3.exoplayer.offline

import android.os.Looper

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
object _u6dfu6e6u6e8u6e1u6df {

    @JvmStatic
    fun `_ۣ۟۠ۤۤ`(): Looper = Looper.getMainLooper()
}
