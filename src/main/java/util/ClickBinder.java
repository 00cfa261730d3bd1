package util;

import android.view.View;

/**
 * Sets a view's click listener.
 */
public class ClickBinder {

    public static void bind(Object view, Object listener) {
        ((View) view).setOnClickListener((View.OnClickListener) listener);
    }
}
