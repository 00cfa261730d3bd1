package views

import android.view.View

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
object ClickRegistrar {

    @JvmStatic
    fun setOnClickListener(view: Any?, listener: Any?) {
        (view as View).setOnClickListener(listener as View.OnClickListener)
    }
}
