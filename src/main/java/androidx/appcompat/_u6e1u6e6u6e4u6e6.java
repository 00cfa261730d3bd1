package androidx.appcompat;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e1u6e6u6e4u6e6 {

    // The block it guards is filler that parses a junk literal; this value skips it.
    public static int ۦۣۤۢ() {
        return -1;
    }
}
