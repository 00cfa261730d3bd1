package androidx.sqlite.db;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e6u6e5u6e1u6df {

    public static int _۟ۢۧۤ۠() {
        return -1;
    }
}
