package androidx.media3.exoplayer.source;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e3u6e7u6e0u6e0 {

    // Second key of the name id; its hash 0 leaves the first result as it is.
    public static Integer _ۣۦۣۥ() {
        return 0;
    }

    public static int _ۣ۟ۤۥۦ(Object o) {
        return o.hashCode();
    }
}
