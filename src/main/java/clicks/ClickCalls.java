package clicks;

import android.view.View;

/**
 * Click binding of the headers dialog.
 */
public class ClickCalls {

    public static void setOnClickListener(Object view, Object listener) {
        ((View) view).setOnClickListener((View.OnClickListener) listener);
    }
}
