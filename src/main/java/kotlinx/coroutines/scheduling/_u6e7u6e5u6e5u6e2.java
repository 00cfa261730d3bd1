package kotlinx.coroutines.scheduling;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e7u6e5u6e5u6e2 {

    // Second key of the week id; its hash 0 leaves the first result as it is.
    public static Integer _ۨۥۨۥ() {
        return 0;
    }
}
