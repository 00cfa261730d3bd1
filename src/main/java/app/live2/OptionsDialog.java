package app.live2;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog of options that DismissDispatcher tells when it has been dismissed.
 */
public abstract class OptionsDialog extends Dialog {
    protected OptionsDialog(Context context) {
        super(context);
    }

    public abstract void onDismissed();
}
