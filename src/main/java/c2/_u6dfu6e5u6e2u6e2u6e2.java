package c2;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e5u6e2u6e2u6e2 {

    /** Second layout key of a settings row; its hash 0 leaves the first key's result as is. */
    public static Object _ۣ۟ۡۢۧ() {
        return Integer.valueOf(0);
    }
}
