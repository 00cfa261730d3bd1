package org.simpleframework.xml.convert

import android.view.View

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
object _u6e4u6e8u6e6u6df {

    @JvmStatic
    fun `_۠ۢ۟۟`(view: Any?) {
        (view as View).invalidate()
    }
}
