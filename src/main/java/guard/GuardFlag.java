package guard;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class GuardFlag {

    public static int value() {
        return 1;
    }
}
