/*
 * Deferred ChannelPopup action. Mode 0 gives the list view focus only while the popup shows. Any
 * other mode applies a pending position once and then clears it.
 */
package app.live2;

import android.widget.PopupWindow;

/** 焦点与延迟任务 */
public final class PopupFocusTask implements Runnable {
    public final int mode;
    public final ChannelPopup owner;

    public PopupFocusTask(ChannelPopup owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ChannelPopup w = this.owner;
                PopupWindow p = w.popup;
                if (p != null && p.isShowing()) {
                    w.listView.requestFocus();
                    return;
                }
                return;
            default:
                w = this.owner;
                int pending = w.pendingPosition;
                // A negative pendingPosition means nothing is waiting. After being applied, the
                // position is reset to -1 so a second run does nothing.
                if (pending >= 0) {
                    w.selectPosition(pending);
                    w.pendingPosition = -1;
                    return;
                }
                return;
        }
    }
}
