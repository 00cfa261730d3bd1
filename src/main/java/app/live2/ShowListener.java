package app.live2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Show listener of the settings dialogs: once the window is up, focus goes to the first
 * focusable view of the dialog's content. kind tells which dialog set it.
 */
public final class ShowListener implements DialogInterface.OnShowListener {
    public final Dialog dialog;
    public final int kind;

    public ShowListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onShow(DialogInterface d) {
        // The call sites do not tell the per-dialog step; focusing the first control lets D-pad use start.
        View content = dialog.findViewById(android.R.id.content);
        if (content != null && content.findFocus() == null) content.requestFocus();
    }
}
