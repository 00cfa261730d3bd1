package views;

import android.app.Dialog;
import android.view.View;

/**
 * View lookups of the settings dialogs.
 */
public class ViewLookup {

    public static View findViewById(Object dialog, int id) {
        return ((Dialog) dialog).findViewById(id);
    }
}
