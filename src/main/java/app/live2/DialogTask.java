/*
 * Posted Runnable that adjusts focus or closes a LiveAddressDialog2, or focuses a
 * ScriptInputDialog's input. When built with a ScriptInputDialog, the mode is ignored and only
 * that dialog's input gets focus, and only while it shows.
 */
package app.live2;

import android.view.View;

/** 对话框任务 */
public final class DialogTask implements Runnable {
    public final int mode;
    public final LiveAddressDialog2 owner;
    public final ScriptInputDialog script;

    public DialogTask(LiveAddressDialog2 owner, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.script = null;
    }

    /** For a ScriptInputDialog the task moves focus to its input while it shows. */
    public DialogTask(ScriptInputDialog script, int mode) {
        this.mode = mode;
        this.owner = null;
        this.script = script;
    }

    @Override
    public final void run() {
        if (script != null) {
            if (script.isShowing() && script.input instanceof View) ((View) script.input).requestFocus();
            return;
        }
        // Mode 0 focuses focusView only while the dialog shows and the address list is null or
        // empty. Mode 1 dismisses the dialog. Other modes scroll to the top and then post a mode 0
        // task.
        switch (mode) {
            case 0:
                LiveAddressDialog2 w = this.owner;
                if (w.isShowing()) {
                    View focus = w.focusView;
                    if (focus != null && (w.addressList == null || w.addressList.isEmpty())) {
                        focus.requestFocus();
                    }
                }
                return;
            case 1:
                this.owner.dismiss();
                return;
            default:
                w = this.owner;
                LiveViewUtils.scrollToPosition(w.recyclerView, 0);
                View focus = w.focusView;
                if (focus != null) {
                    // Posting to focusView runs the empty-list focus check from the view's message
                    // queue after this scroll call has returned.
                    focus.post(new DialogTask(w, 0));
                }
        }
    }
}
