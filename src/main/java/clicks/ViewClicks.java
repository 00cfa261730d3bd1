package clicks;

import android.view.View;

/**
 * Click binding of the group config dialog.
 */
public class ViewClicks {

    public static void setListener(Object view, Object listener) {
        ((View) view).setOnClickListener((View.OnClickListener) listener);
    }
}
