/*
 * Handles the three buttons of AddressEditDialog2 by mode number. Mode 0 empties the name, URL and
 * headers fields, mode 1 closes the dialog and any other value saves.
 */
package app.live2;

import android.view.View;
import android.widget.TextView;

/** 对话框点击监听 */
public final class DialogClickListener implements View.OnClickListener {
    public final AddressEditDialog2 dialog;
    public final int mode;

    public DialogClickListener(AddressEditDialog2 dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    // 按模式清空输入、关闭或保存
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                AddressEditDialog2 d = this.dialog;
                // Clearing skips the headers field when the layout has no headers row.
                d.nameInput.setText("");
                d.urlInput.setText("");
                TextView headers = d.headersInput;
                if (headers != null) {
                    headers.setText("");
                    return;
                }
                return;
            case 1:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.save();
        }
    }
}
