package render;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class LoadingViews {

    // The guarded path is taken when this is at most 0.
    public static int state() {
        return 0;
    }
}
