package focus

import android.view.View

/**
 * The measured height of a view.
 */
object FocusUtils {

    @JvmStatic
    fun measureHeight(view: Any?): Int = (view as View).measuredHeight
}
