/*
 * Click listener that dismisses the BaseDialog it was built with. The kind value picks a switch
 * branch, but every branch, the default included, makes the same dismiss call, so all kind values
 * behave alike.
 */
package app.live2;

import android.view.View;
import com.github.tvbox.osc.ui.dialog.BaseDialog;

public final class DialogDismissClick implements View.OnClickListener {
    public final int kind;
    public final BaseDialog dialog;

    public DialogDismissClick(BaseDialog d, int i) {
        this.kind = i;
        this.dialog = d;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                this.dialog.dismiss();
                return;
            case 2:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
