package androidx.constraintlayout.core.state.helpers;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6dfu6e7 {

    // The guarded path is taken when this is at least 0.
    public static int _ۣۣ۟۠ۢ() {
        return 0;
    }
}
