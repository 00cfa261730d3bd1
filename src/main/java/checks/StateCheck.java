package checks;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class StateCheck {

    public static int state() {
        return -1;
    }
}
