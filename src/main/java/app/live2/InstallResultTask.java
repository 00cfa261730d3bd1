/*
 * Failure handler for PythonEnvDialog installs. It clears the busy flag the dialog set before
 * queuing the work, re-enables the button that was disabled, redraws the dialog state and toasts
 * the error. Kind 0 handles the apt install and clears aptInstalling; any other kind handles the
 * package install and clears installing.
 */
package app.live2;

import android.view.View;

import app.nodejs.ToastUtils;

public final class InstallResultTask implements Runnable {
    public final int kind;
    public final PythonEnvDialog dialog;
    public final View view;
    public final Throwable error;

    public InstallResultTask(PythonEnvDialog pythonEnvDialog, View view, Throwable error, int i) {
        this.kind = i;
        this.dialog = pythonEnvDialog;
        this.view = view;
        this.error = error;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PythonEnvDialog aptDialog = dialog;
                View aptButton = view;
                Throwable aptError = error;
                aptDialog.aptInstalling = false;
                // The button may be null, so it is only re-enabled when present.
                if (aptButton != null) {
                    aptButton.setEnabled(true);
                }
                aptDialog.refreshState();
                StringBuilder builder = new StringBuilder("安装失败：");
                String message = aptError.getMessage() == null ? "apt 失败" : aptError.getMessage();
                builder.append(message);
                ToastUtils.display(1, builder.toString());
                return;
            default:
                PythonEnvDialog installDialog = dialog;
                View installButton = view;
                Throwable installError = error;
                installDialog.installing = false;
                if (installButton != null) {
                    installButton.setEnabled(true);
                }
                installDialog.refreshState();
                String text = installError.getMessage() == null ? "安装失败" : installError.getMessage();
                // A message holding the U+FFFD replacement character or the missing-path text is
                // swapped for a hint to pick the archive again. For example, a message containing
                // 路径不存在 yields that hint instead of the prefixed text.
                if (text.contains("\ufffd") || text.contains("路径不存在")) {
                    text = "路径无效或文件不存在，请重新点「文件」选择压缩包";
                } else {
                    text = "安装失败：".concat(text);
                }
                ToastUtils.display(1, text);
                return;
        }
    }
}
