package androidx.media3.exoplayer.video.spherical;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e1u6e4u6e5u6e2 {

    // The guarded path is taken when this is above 0.
    public static int _۟ۢۤ۟ۡ() {
        return 1;
    }
}
