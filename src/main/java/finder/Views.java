package finder;

import android.app.Dialog;
import android.view.View;

/**
 * View lookups of the group config dialog.
 */
public class Views {

    public static View findView(Object dialog, int id) {
        return ((Dialog) dialog).findViewById(id);
    }
}
