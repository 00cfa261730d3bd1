package views;

import android.content.Context;
import android.view.View;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class ViewAccess {

    public static Context getContext(Object view) {
        return ((View) view).getContext();
    }
}
