/*
 * Two-stage runnable that installs the runtime for a NodePackageDialog. Mode 0 calls
 * NodeRuntime.installRuntime with the asset path and posts the result through postToDecor. On
 * success it posts a mode 1 InstallTask carrying the returned version; on failure it posts a task
 * holding the button and the error. Mode 1 clears installing, re-enables the button, refreshes the
 * dialog and shows a success toast followed by the version.
 */
package app.live2;

import android.view.View;

import app.nodejs.NodeRuntime;
import app.nodejs.ToastUtils;

public final class InstallTask implements Runnable {

    public final int mode;
    public final NodePackageDialog service;
    public final View button;
    public final String path;

    public InstallTask(NodePackageDialog service, String path, View button) {
        this.mode = 0;
        this.service = service;
        this.path = path;
        this.button = button;
    }

    /**
     * Argument order alone selects this constructor over the other. In mode 1 the path field holds
     * the version string.
     */
    public InstallTask(NodePackageDialog service, View button, String version) {
        this.mode = 1;
        this.service = service;
        this.button = button;
        this.path = version;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                String assetPath = this.path;
                View button = this.button;
                NodePackageDialog service = this.service;
                try {
                    String version = NodeRuntime.installRuntime(service.getContext(), assetPath);
                    service.postToDecor(new InstallTask(service, button, version));
                } catch (Throwable error) {
                    service.postToDecor(new androidx.emoji2.text.j_2(service, button, error, 13));
                }
                return;
            }

            default: {
                NodePackageDialog service = this.service;
                View button = this.button;
                String version = this.path;
                service.installing = false;
                // The button may be null; the state is reset and refreshed either way.
                if (button != null) {
                    button.setEnabled(true);
                }
                service.refreshState();
                ToastUtils.display(0, "安装成功\n" + version);
                return;
            }
        }
    }
}
