package androidx.media3.exoplayer.dash.offline;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e2u6e6u6e5u6e4 {

    /** Default of the row settings: nothing hidden. */
    public static Boolean _ۣۨۧۨ() {
        return Boolean.FALSE;
    }
}
