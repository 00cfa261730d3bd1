/*
 * Runnable with three modes serving a NodePackageDialog. Mode 0 starts all services through
 * NodeRuntime, then posts mode 1 on success or a DispatchTask holding the error on failure. Mode 1
 * refreshes the dialog and shows a toast chosen by the running count. Any other mode checks the
 * install and reads the version using the executable and environment, then posts an AppTask with
 * the version or an ErrorMessageTask with the error. Each result is posted back through
 * postToDecor.
 */
package app.live2;

import android.content.Context;

import java.io.IOException;

import app.dispatch.StringFormatter;
import app.live.DispatchTask;
import app.nodejs.NodeRuntime;
import app.nodejs.ToastUtils;
import app.player.exo.AppTask;

public final class ServiceStartTask implements Runnable {

    public final int mode;

    public final NodePackageDialog service;

    public ServiceStartTask(NodePackageDialog service, int mode) {
        this.mode = mode;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                NodePackageDialog service = this.service;
                try {
                    NodeRuntime.startAllServices(service.getContext());
                    service.postToDecor(new ServiceStartTask(service, 1));
                } catch (Throwable e) {
                    service.postToDecor(new DispatchTask(service, e, 18));
                }
                return;
            }

            case 1: {
                this.service.refreshState();
                int running = NodeRuntime.runningCount();
                // A running count above 1 shows the message formatted with the count; 0 or 1 shows
                // the fixed started text.
                ToastUtils.display(0,
                        running > 1 ? StringFormatter.concat(running, "已全部启动（", "）") : "脚本服务已启动");
                return;
            }

            default: {
                NodePackageDialog service = this.service;
                try {
                    Context context = service.getContext();
                    // A missing install is thrown as an IOException, so it reaches the same catch
                    // and error task as a failed version read.
                    if (!NodeRuntime.isInstalled(context)) {
                        throw new IOException("Nodejs 未安装");
                    }
                    String version = NodeRuntime.readVersion(context,
                            NodeRuntime.getExecutable(context), NodeRuntime.getEnvironment(context));
                    service.postToDecor(new AppTask(version, 4));
                } catch (Throwable e) {
                    service.postToDecor(new ErrorMessageTask(2, e));
                }
            }
        }
    }
}
