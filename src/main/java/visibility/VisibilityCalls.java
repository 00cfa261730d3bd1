package visibility;

import android.view.View;

/**
 * Visibility calls of the headers dialog.
 */
public class VisibilityCalls {

    public static void setVisibility(Object view, int visibility) {
        ((View) view).setVisibility(visibility);
    }
}
