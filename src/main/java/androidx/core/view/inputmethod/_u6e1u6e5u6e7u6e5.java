package androidx.core.view.inputmethod;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e1u6e5u6e7u6e5 {

    // The block it guards is filler that parses a junk literal; this value skips it.
    public static int _۟ۥ۠ۡۢ() {
        return 1;
    }
}
