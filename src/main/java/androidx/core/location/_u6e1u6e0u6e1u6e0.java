package androidx.core.location;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e1u6e0u6e1u6e0 {

    // The block it guards is filler that parses a junk literal; this value skips it.
    public static int ۦ۟ۤۨ() {
        return -1;
    }
}
