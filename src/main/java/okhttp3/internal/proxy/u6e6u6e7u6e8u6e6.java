package okhttp3.internal.proxy;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class u6e6u6e7u6e8u6e6 {

    /** Default of the show-icon setting: icons shown. */
    public static Boolean _۟۠ۨۦ() {
        return Boolean.TRUE;
    }
}
