package app.live2;

import com.github.tvbox.osc.R;

/**
 * Start-up of the APK download dialog, chosen by kind: 0 runs off the main thread and hands on to
 * the main thread, 1 binds the dialog's views and buttons and shows its message.
 */
public final class ApkDialogStartupTask implements Runnable {
    public final ApkInstallDialog dialog;
    public final int kind;

    public ApkDialogStartupTask(ApkInstallDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        ApkInstallDialog d = dialog;
        if (kind == 0) {
            d.activity.runOnUiThread(new ApkDialogStartupTask(d, 1));
            return;
        }
        d.statusText = d.findViewById(R.id.apk_status_text);
        d.progressContainer = d.findViewById(R.id.apk_progress_container);
        d.progressBar = d.findViewById(R.id.apk_progress_bar);
        d.primaryButton = d.findViewById(R.id.btn_update);
        d.secondaryButton = d.findViewById(R.id.btn_cancel);
        if (d.primaryButton != null) {
            d.primaryButton.setOnClickListener(d);
        }
        if (d.secondaryButton != null) {
            d.secondaryButton.setOnClickListener(d);
        }
        if (d.statusText != null && d.message != null) {
            d.statusText.setText(d.message);
        }
    }
}
