package androidx.media3.exoplayer.trackselection;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e4u6e1u6e6u6e1 {

    // The guarded path is taken when this is below 0.
    public static int _۟ۧۧ۟ۢ() {
        return -1;
    }
}
