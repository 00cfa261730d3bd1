package check;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class CheckFlag {

    public static int value() {
        return 0;
    }
}
