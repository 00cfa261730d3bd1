package viewlayout;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sets the layout parameters of a view.
 */
public class ParamsWriter {

    public static void setLayoutParams(Object view, Object params) {
        ((View) view).setLayoutParams((ViewGroup.LayoutParams) params);
    }
}
