package shim;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class FieldAccess {

    // The guarded path is taken when this is above 0.
    public static int check() {
        return 1;
    }
}
