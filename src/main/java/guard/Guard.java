package guard;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class Guard {

    // The guarded path is taken when this is above 0.
    public static int value() {
        return 1;
    }
}
