package androidx.appcompat.app;

/**
 * Rebuilds the options menu of a toolbar action bar (package-private in AppCompat).
 */
public final class ToolbarActionBarAccess {

    private ToolbarActionBarAccess() {
    }

    public static void populateOptionsMenu(Object actionBar) {
        ((ToolbarActionBar) actionBar).populateOptionsMenu();
    }
}
