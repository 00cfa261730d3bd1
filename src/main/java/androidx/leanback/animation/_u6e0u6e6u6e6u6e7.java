package androidx.leanback.animation;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6e6u6e6u6e7 {

    /** Returns the text as it stands, undecoded. */
    public static String _۟ۢۤۨ(String text) {
        return text;
    }
}
