package visibility;

import android.view.View;

/**
 * Visibility calls of the EPG source dialog.
 */
public class VisibilityHelper {

    public static void setVisibility(Object view, int visibility) {
        ((View) view).setVisibility(visibility);
    }
}
