package kotlinx.coroutines.flow.internal;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e7u6e1u6e5u6e1 {

    // The guarded path is taken when this is at least 0.
    public static int _۟ۧۢۤۤ() {
        return 0;
    }
}
