/*
 * Runnable with three modes for a PhpSettingsDialog. Mode 0 calls HashUtils.startServer and mode 1
 * reads the PHP status. Each sends its outcome back through the dialog's postSafely, either a
 * follow-up task or an ErrorMessageTask holding the caught Throwable. The default mode, which mode
 * 0 posts on success, refreshes the dialog and toasts the server address.
 */
package app.live2;

import android.content.Context;

import app.nodejs.HashUtils;
import app.nodejs.ToastUtils;
import app.player.exo.AppTask;

import java.io.IOException;

public final class ServiceStartTask2 implements Runnable {
    public final int mode;
    public final PhpSettingsDialog fragment;

    public ServiceStartTask2(PhpSettingsDialog mainLooper, int mode) {
        this.mode = mode;
        this.fragment = mainLooper;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                PhpSettingsDialog fragment = this.fragment;
                fragment.getClass();
                try {
                    HashUtils.startServer(fragment.getContext());
                    // Success queues the default mode through postSafely rather than running it on
                    // this thread.
                    fragment.postSafely(new ServiceStartTask2(fragment, 2));
                } catch (Throwable error) {
                    fragment.postSafely(new ErrorMessageTask(5, error));
                }
                break;
            }
            case 1: {
                PhpSettingsDialog fragment = this.fragment;
                fragment.getClass();
                try {
                    Context context = fragment.getContext();
                    // A missing install is thrown as IOException so it takes the same
                    // ErrorMessageTask path as any other failure.
                    if (!HashUtils.isPhpInstalled(context)) {
                        throw new IOException("PHP 未安装");
                    }

                    String status = HashUtils.getPhpStatus(context);
                    fragment.postSafely(new AppTask(status, 5));
                } catch (Throwable error) {
                    fragment.postSafely(new ErrorMessageTask(3, error));
                }
                break;
            }
            // Touches the dialog's views; mode 0 reaches it only through postSafely.
            default: {
                PhpSettingsDialog fragment = this.fragment;
                fragment.refreshState();

                String address = HashUtils.getServerAddress();
                ToastUtils.display(0, "HTTP 已启动\n" + address);
                break;
            }
        }
    }
}
