package androidx.media3.exoplayer.util;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e2u6e1u6e6u6e2 {

    /** Returns the text as it stands, undecoded. */
    public static String _۟ۥۡۦۤ(String text) {
        return text;
    }
}
