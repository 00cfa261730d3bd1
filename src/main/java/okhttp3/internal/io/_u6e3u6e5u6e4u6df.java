package okhttp3.internal.io;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e3u6e5u6e4u6df {

    // The guarded path is taken when this is at most 0.
    public static int _۠۟ۦ۠() {
        return 0;
    }
}
