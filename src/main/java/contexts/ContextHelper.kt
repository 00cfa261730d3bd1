package contexts

import android.content.Context
import android.view.View

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
object ContextHelper {

    @JvmStatic
    fun context(view: Any?): Context = (view as View).context
}
