/*
 * Focus listener that calls EpgSourceDialog.updateTabs on every focus gain and loss of its view.
 * Each kind branch makes the same call, and neither the view nor the focus flag is read.
 */
package app.live2;

import android.view.View;

public final class FocusRefresher implements View.OnFocusChangeListener {
    public final int kind;
    public final EpgSourceDialog dialog;

    public FocusRefresher(EpgSourceDialog epgSourceDialog, int i) {
        this.kind = i;
        this.dialog = epgSourceDialog;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (this.kind) {
            case 0:
                dialog.updateTabs();
                return;
            case 1:
                dialog.updateTabs();
                return;
            case 2:
                dialog.updateTabs();
                return;
            default:
                dialog.updateTabs();
                return;
        }
    }
}
