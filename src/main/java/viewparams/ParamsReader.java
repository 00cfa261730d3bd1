package viewparams;

import android.view.View;
import android.view.ViewGroup;

/**
 * The layout parameters of a view.
 */
public class ParamsReader {

    public static ViewGroup.LayoutParams getLayoutParams(Object view) {
        return ((View) view).getLayoutParams();
    }
}
