package okhttp3.internal.ws;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class u6e6u6e0u6e7u6e4 {

    // The guarded path is taken when this is below 0.
    public static int _ۣ۟ۡۤ() {
        return -1;
    }
}
