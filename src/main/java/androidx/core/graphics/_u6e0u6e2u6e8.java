package androidx.core.graphics;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6e2u6e8 {

    // The guarded path is taken when this is at most 0.
    public static int _۟ۥۣۨ۠() {
        return 0;
    }

    public static char _ۢۥۥۤ(Object text, int index) {
        return ((String) text).charAt(index);
    }
}
