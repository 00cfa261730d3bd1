package androidx.core.view.inputmethod;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e1u6e5u6e7u6e5 {

    // The guarded path is taken when this is at most 0.
    public static int _۟ۥ۠ۡۢ() {
        return 0;
    }
}
