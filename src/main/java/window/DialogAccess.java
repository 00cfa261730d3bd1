package window;

import android.app.Dialog;

/**
 * Dialog calls of the headers dialog.
 */
public class DialogAccess {

    public static void setCanceledOnTouchOutside(Object dialog, boolean cancel) {
        ((Dialog) dialog).setCanceledOnTouchOutside(cancel);
    }
}
