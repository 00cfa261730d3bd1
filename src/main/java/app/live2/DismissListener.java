/*
 * Restores the live activity's system UI and controls when a popup closes. listenerKind says
 * whether the wrapped key listener is a FocusHandler (kind 0) or a LiveChannelPanel (any other
 * kind). The panel kind may then re-show the panel.
 */
package app.live2;

import android.view.View;
import android.widget.PopupWindow;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

public final class DismissListener implements PopupWindow.OnDismissListener {
    public final int listenerKind;
    public final View.OnKeyListener listener;

    public DismissListener(View.OnKeyListener listener, int listenerKind) {
        this.listenerKind = listenerKind;
        this.listener = listener;
    }

    @Override
    public final void onDismiss() {
        switch (listenerKind) {
            case 0: {
                // The cast must agree with listenerKind; a listener of another type throws
                // ClassCastException here.
                FocusHandler h = (FocusHandler) listener;
                // Cancels the handler's pending action so it cannot run after the popup is gone.
                h.handler.removeCallbacks(h.pendingAction);
                LivePlayActivity act = h.activity;
                act.updateSystemUi();
                act.resumeControls();
                break;
            }
            default: {
                LiveChannelPanel st = (LiveChannelPanel) listener;
                LivePlayActivity act = st.activity;
                act.updateSystemUi();
                act.resumeControls();
                // Re-shows the panel only if a show was requested, it is neither being dismissed
                // nor hidden by the user, and no menu or dialog is on screen. Posting to the decor
                // view runs PanelTask kind 7 on a later message-loop pass rather than inside this
                // callback.
                if (st.showPending && !st.dismissing && !st.hiddenByUser
                        && !act.isMenuShowing() && !act.isDialogShowing()) {
                    act.getWindow().getDecorView()
                            .post(new PanelTask(st, 7));
                }
                break;
            }
        }
    }
}
