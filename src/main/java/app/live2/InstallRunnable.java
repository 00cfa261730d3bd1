/*
 * Two-step install job whose mode is fixed by constructor argument order: (String, View) builds
 * mode 0 and (View, String) builds mode 1. Mode 0 runs the install under HashUtils.LOCK. It then
 * posts a mode 1 instance, carrying the result string, through the dialog's postSafely.
 */
package app.live2;

import android.content.Context;
import android.view.View;

import app.nodejs.HashUtils;
import app.nodejs.ToastUtils;

public final class InstallRunnable implements Runnable {
    public final int mode;
    public final PhpSettingsDialog dialog;
    public final View installBtn;
    public final String path;

    // 参数：(对话框、按钮视图、安装结果)
    public InstallRunnable(PhpSettingsDialog dialog, View installBtn, String path) {
        this.mode = 1;
        this.dialog = dialog;
        this.installBtn = installBtn;
        this.path = path;
    }

    // 参数：(对话框、原始路径、按钮视图)
    public InstallRunnable(PhpSettingsDialog dialog, String path, View installBtn) {
        this.mode = 0;
        this.dialog = dialog;
        this.path = path;
        this.installBtn = installBtn;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                PhpSettingsDialog dialog = this.dialog;
                View btn = this.installBtn;
                String p = this.path;
                try {
                    Context context = dialog.getContext();
                    String result;
                    // Holding the shared lock keeps this install from overlapping other code
                    // synchronized on the same lock.
                    synchronized (HashUtils.LOCK) {
                        result = HashUtils.installPackage(context, p);
                    }
                    dialog.postSafely(new InstallRunnable(dialog, btn, result));
                } catch (Throwable e) {
                    dialog.postSafely(new androidx.emoji2.text.j_2(dialog, btn, e, 14));
                }
                return;
            }
            default: {
                PhpSettingsDialog dialog = this.dialog;
                View btn = this.installBtn;
                String p = this.path;
                // Clearing the flag lets the next install click through. The button is re-enabled
                // and the state refreshed before the toast shows the result.
                dialog.installing = false;
                if (btn != null) {
                    btn.setEnabled(true);
                }
                dialog.refreshState();
                ToastUtils.display(0, "安装成功\n" + p);
                return;
            }
        }
    }
}
