package views

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
object SizeProvider {

    @JvmStatic
    fun size(list: Any?): Int = (list as List<*>).size
}
