/*
 * Handles clicks for the user agreement dialog, with mode selecting the button. Mode 0 flips the
 * agreed flag and syncs the checkbox and confirm button, and mode 1 closes everything and ends the
 * process. Any other mode is the confirm button, which acts only once agreed is true.
 */
package app.live2;

import android.os.Process;
import android.view.View;

import com.github.tvbox.osc.ui.activity.LoginActivity;
import com.orhanobut.hawk.Hawk;

import app.filechooser.FileChooserListener;

/**
 * 用户协议对话框的点击处理：切换勾选 / 不同意并退出 / 同意并继续.
 */
public final class ConfirmClickListener implements View.OnClickListener {

    public final int mode;
    public final UserAgreementDialog owner;

    public ConfirmClickListener(UserAgreementDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        UserAgreementDialog d = owner;
        switch (mode) {
            case 0:
                // The field is flipped first and the checkbox set from it, so the two never
                // disagree.
                d.agreed = !d.agreed;
                d.agreeCheckBox.setChecked(d.agreed);
                d.updateConfirmButton();
                return;
            case 1:
                // 不同意：关闭对话框，结束任务栈并退出进程
                d.dismiss();
                // The task's activities are finished before the process is killed; System.exit
                // follows as a further way to end it.
                d.activity.finishAffinity();
                Process.killProcess(Process.myPid());
                System.exit(0);
                return;
            default:
                // While not agreed, confirm does nothing and the dialog stays open.
                if (d.agreed) {
                    // Stored in Hawk before dismissing, so agreement is saved even if the
                    // listener's refresh fails.
                    Hawk.put("用户协议已同意", Boolean.TRUE);
                    d.dismiss();
                    FileChooserListener l = d.listener;
                    if (l != null) {
                        String tab = LoginActivity.currentDate;
                        l.chooser.refresh();
                    }
                }
        }
    }
}
