package background;

import android.view.View;

/**
 * Background calls of the settings rows.
 */
public class Backgrounds {

    public static void setBackgroundResource(Object view, int resId) {
        ((View) view).setBackgroundResource(resId);
    }
}
