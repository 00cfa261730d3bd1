package params;

import android.view.View;
import android.view.ViewGroup;

/**
 * Layout-parameter writes of the settings rows.
 */
public class LayoutParamsSetter {

    public static void setLayoutParams(Object view, Object params) {
        ((View) view).setLayoutParams((ViewGroup.LayoutParams) params);
    }
}
