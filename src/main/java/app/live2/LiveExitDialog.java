/*
 * Handles the two buttons of the live player's exit dialog by view id: one finishes the activity
 * and ends the process, the other switches the player to mode 1 and closes the dialog, but only in
 * landscape, showing a toast otherwise.
 */
package app.live2;

import android.view.View;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import app.nodejs.ToastUtils;

public final class LiveExitDialog extends ImmersiveDialog implements View.OnClickListener {
    public LivePlayActivity activity;

    @Override
    public final void onClick(View view) {
        int i_id = view.getId();
        LivePlayActivity liveActivity = activity;
        if (i_id == 2131428109) {
            if (liveActivity != null) {
                liveActivity.finish();
            }
            // System.exit stops the whole process right after finish, so no later code in this
            // method runs on this path.
            System.exit(0);
            return;
        }
        if (i_id != 2131428291) {
            return;
        }
        if (!liveActivity.isLandscape()) {
            ToastUtils.display(2, "竖屏模式不允许此操作");
            return;
        }
        liveActivity.prepareModeSwitch();
        LivePlayActivity.modeController.switchMode(1);
        dismiss();
    }

    protected LiveExitDialog() {
        super(null);
    }
}
