package androidx.media3.extractor.flv;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6e0u6dfu6e7 {

    // The guarded path is taken when this is above 0.
    public static int _ۣۨۧ۟() {
        return 1;
    }
}
