package visibility;

import android.view.View;

/**
 * Visibility calls of the group config dialog.
 */
public class Visibility {

    public static void set(Object view, int visibility) {
        ((View) view).setVisibility(visibility);
    }
}
