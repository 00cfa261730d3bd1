package binding;

import android.view.View;

/**
 * Click binding of the address dialogs.
 */
public class ClickListeners {

    public static void set(Object view, Object listener) {
        ((View) view).setOnClickListener((View.OnClickListener) listener);
    }
}
