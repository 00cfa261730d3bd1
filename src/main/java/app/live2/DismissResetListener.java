/*
 * Clears the shared popupShowing flag whenever its popup window is dismissed.
 */
package app.live2;

import android.widget.PopupWindow;

public final class DismissResetListener implements PopupWindow.OnDismissListener {
    @Override
    public final void onDismiss() {
        LiveViewUtils.popupShowing = false;
    }
}
