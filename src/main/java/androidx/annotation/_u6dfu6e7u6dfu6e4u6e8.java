package androidx.annotation;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e7u6dfu6e4u6e8 {

    // The guarded path is taken when this is above 0.
    public static int _ۧۦ۠ۨ() {
        return 1;
    }
}
