package visibility;

import android.view.View;

/**
 * Visibility calls of the address dialogs.
 */
public class VisibilityBinder {

    public static void set(Object view, int visibility) {
        ((View) view).setVisibility(visibility);
    }
}
