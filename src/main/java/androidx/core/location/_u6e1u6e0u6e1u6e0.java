package androidx.core.location;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e1u6e0u6e1u6e0 {

    // The guarded path is taken when this is at least 0.
    public static int ۦ۟ۤۨ() {
        return 0;
    }
}
