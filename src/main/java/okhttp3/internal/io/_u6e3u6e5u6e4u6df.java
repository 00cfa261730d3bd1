package okhttp3.internal.io;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e3u6e5u6e4u6df {

    // The block it guards is filler that parses a junk literal; this value skips it.
    public static int _۠۟ۦ۠() {
        return 1;
    }
}
