package support;

import android.view.View;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class ViewSupport {

    public static int flag() {
        return -1;
    }

    public static void setOnClickListener(Object view, Object listener) {
        ((View) view).setOnClickListener((View.OnClickListener) listener);
    }
}
