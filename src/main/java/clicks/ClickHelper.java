package clicks;

import android.view.View;

/**
 * Click binding of the EPG source dialog.
 */
public class ClickHelper {

    public static void setOnClickListener(Object view, Object listener) {
        ((View) view).setOnClickListener((View.OnClickListener) listener);
    }
}
