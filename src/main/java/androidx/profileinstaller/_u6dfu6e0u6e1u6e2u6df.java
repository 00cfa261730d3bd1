package androidx.profileinstaller;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e0u6e1u6e2u6df {

    public static int _۟ۨ۠ۧ() {
        return 0;
    }
}
