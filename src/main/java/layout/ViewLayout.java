package layout;

import android.view.View;
import android.view.ViewGroup;

/**
 * Layout-parameter reads of the settings rows.
 */
public class ViewLayout {

    public static ViewGroup.LayoutParams getLayoutParams(Object view) {
        return ((View) view).getLayoutParams();
    }
}
