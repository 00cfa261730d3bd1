package com.google.common.primitives

import android.view.View
import android.os.Handler

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
object _u6dfu6e5u6e6u6e0u6e2 {

    @JvmStatic
    fun `_ۣۡۦۨ`(handler: Any?, task: Any?): Boolean = (handler as Handler).post(task as Runnable)

    @JvmStatic
    fun `_ۣ۟ۢۥۤ`(view: Any?, task: Any?): Boolean = (view as View).post(task as Runnable)
}
