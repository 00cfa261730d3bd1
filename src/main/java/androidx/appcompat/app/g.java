package androidx.appcompat.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import app.live2.ActionRunnable;
import app.live2.ApkInstallDialog;

/**
 * Main-thread handler of a dialog, chosen by kind; b is the dialog. Kind 6, the APK download
 * dialog: message 1 shows the download progress, 2 starts the install, 3 (failure) starts the
 * download again while retries are left and otherwise brings the buttons back.
 */
public final class g extends Handler {
    public final Object b;
    public final int a;

    public g(Object b, Looper looper, int kind) {
        super(looper);
        this.b = b;
        this.a = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        if (a != 6) {
            return;
        }
        ApkInstallDialog dialog = (ApkInstallDialog) b;
        switch (msg.what) {
            case 1:
                if (dialog.progressBar != null) {
                    dialog.progressBar.setProgress(dialog.progress);
                }
                return;
            case 2:
                dialog.downloadDone = true;
                post(new ActionRunnable(this, 8));
                return;
            case 3:
                if (dialog.retryCount < dialog.maxRetry) {
                    dialog.retryCount++;
                    new Thread(dialog.downloadTask).start();
                    return;
                }
                if (dialog.progressContainer != null) {
                    dialog.progressContainer.setVisibility(View.GONE);
                }
                if (dialog.primaryButton != null) {
                    dialog.primaryButton.setVisibility(View.VISIBLE);
                }
                if (dialog.secondaryButton != null) {
                    dialog.secondaryButton.setVisibility(View.VISIBLE);
                }
                return;
            default:
        }
    }
}
