package androidx.media3.exoplayer.metadata;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e8u6e1u6e8u6e2 {

    // A call with no argument and no result; nothing in the row depends on it.
    public static void _ۣۡۨۤ() {
    }
}
