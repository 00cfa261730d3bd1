package probe

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
object ProbeHelper {

    @JvmStatic
    fun probe(): Int = -1
}
