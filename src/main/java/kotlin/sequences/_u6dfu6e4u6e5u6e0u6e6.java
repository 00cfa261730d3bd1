package kotlin.sequences;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e4u6e5u6e0u6e6 {

    public static int _ۣۧ۟() {
        return 0;
    }
}
