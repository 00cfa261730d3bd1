package androidx.emoji2.viewsintegration;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e7u6e4u6e8u6e5 {

    /** Returns the text as it stands, undecoded. */
    public static String _۠ۥۧ۟(String text) {
        return text;
    }
}
