package androidx.media3.decoder;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class u6e5u6e5u6dfu6e0 {

    /** Returns the text as it stands, undecoded. */
    public static String _۟۠ۢۥۢ(String text) {
        return text;
    }
}
