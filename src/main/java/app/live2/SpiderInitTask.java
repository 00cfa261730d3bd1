/*
 * Runs one Python runtime step chosen by mode and posts any follow-up to the owning dialog's
 * window. Mode 0 starts all services and on success chains a new task with mode 2, which refreshes
 * the dialog and shows a toast; mode 1 reads the Python version and posts it onward in an AppTask.
 * Failures in modes 0 and 1 are caught as Throwable and posted as error tasks instead of
 * propagating.
 */
package app.live2;

import app.dispatch.TextJoiner;
import app.live.DispatchTask;
import app.nodejs.Python3Runtime;
import app.nodejs.ToastUtils;
import app.player.exo.AppTask;

public final class SpiderInitTask implements Runnable {
    public final int mode;
    public final PythonEnvDialog owner;

    public SpiderInitTask(PythonEnvDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // 0：启动全部服务；1：读取 Python 版本；其他：刷新状态并提示
        switch (this.mode) {
            case 0: {
                PythonEnvDialog self = this.owner;
                try {
                    Python3Runtime.startAllServices(self.getContext());
                    // Success chains the default branch, so the refresh and toast happen as a
                    // separate posted task.
                    self.postToWindow(new SpiderInitTask(self, 2));
                } catch (Throwable t) {
                    self.postToWindow(new DispatchTask(self, t, 20));
                }
                return;
            }
            case 1: {
                PythonEnvDialog self = this.owner;
                try {
                    String version = Python3Runtime.getPythonVersion(self.getContext());
                    self.postToWindow(new AppTask(version, 6));
                } catch (Throwable t) {
                    self.postToWindow(new ErrorMessageTask(6, t));
                }
                return;
            }
            default: {
                this.owner.refreshState();
                int status = Python3Runtime.countServices();
                // With more than one service the toast is built by TextJoiner.join from the count
                // and the two text fragments; with 0 or 1 the fixed message is shown.
                ToastUtils.display(0, status > 1 ? TextJoiner.join(status, "已全部启动（", "）").toString() : "脚本服务已启动");
                return;
            }
        }
    }
}
