/*
 * Runs Python install work and reports its result to a PythonEnvDialog, with the branch chosen by
 * mode. Mode 2 is set by the three-argument constructor. It installs the package named by text,
 * then posts a mode 1 runnable on success or an InstallResultTask on failure. Modes 0 and 1 each
 * clear their own busy flag, re-enable the button if there is one, refresh the dialog state and
 * show a toast.
 */
package app.live2;

import android.text.TextUtils;
import android.view.View;

import app.nodejs.Python3Runtime;
import app.nodejs.ToastUtils;

public final class InstallResultRunnable implements Runnable {
        public final View button;
        public final PythonEnvDialog owner;
        public final String text;

        public InstallResultRunnable(PythonEnvDialog dialog, View button, String v,int mode) {
			this.mode = mode;
            this.owner = dialog;
            this.button = button;
            this.text = v;
        }
		public final int mode;

        @Override
        public final void run() {
		   switch(mode){
			 case 0: {
			 PythonEnvDialog dialog = this.owner;
            View button = this.button;
            String result = this.text;
            dialog.aptInstalling = false;
            if (button != null) {
                button.setEnabled(true);
            }
            dialog.refreshState();
            // A null or empty result falls back to a fixed completion message.
            ToastUtils.display(0, TextUtils.isEmpty(result) ? "Python3 安装完成" : result);
            return;
			 }
			case 1: {
			PythonEnvDialog dialog2 = this.owner;
            View button2 = this.button;
            String result2 = this.text;
            dialog2.installing = false;
            if (button2 != null) {
                button2.setEnabled(true);
            }
            dialog2.refreshState();
            // A result starting with the ubuntu-rootfs: prefix gets a message asking the user to
            // run the apt step next. Any other result is appended to a success message, including
            // null, which is shown as the text null.
            if (result2!=null && result2.startsWith("ubuntu-rootfs:")) {
                ToastUtils.display(0, "rootfs 已解压\n请点「Ubuntu装Python」完成 apt");
            } else {
                ToastUtils.display(0, "安装成功\n" + result2);
            }
            return;
			}
			default: {
			String packageName = this.text;
            View button = this.button;
            PythonEnvDialog dialog = this.owner;
            // Every Throwable is caught, not only exceptions, so any failure is posted back to the
            // dialog as an InstallResultTask.
            try {
                String result = Python3Runtime.installExternalPackage(dialog.getContext(), packageName);
			  dialog.postToWindow(new InstallResultRunnable(dialog,button, result,1));
			} catch (Throwable error) {
			 dialog.postToWindow(new InstallResultTask(dialog,button,error, 1));
            }
			return;
			}
		   }

        }

        public InstallResultRunnable(PythonEnvDialog dialog, String packageName, View button) {
            this.mode = 2;
            this.owner = dialog;
            this.text = packageName;
            this.button = button;
        }
	}
