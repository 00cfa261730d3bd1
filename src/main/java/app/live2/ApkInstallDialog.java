/*
 * Dialog that runs a download task on a background thread and opens a downloaded APK in the system
 * installer. The constructor stores a base directory in the static baseDir and starts a startup
 * task. A click on any view but one id runs downloadTask on a new thread and shows the progress
 * area. installApk works from the static apkPath. It checks the file and, from API 26, the
 * unknown-sources permission before it launches the installer.
 */
package app.live2;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.dispatch.TaskRunner;
import app.nodejs.ToastUtils;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.io.File;

public final class ApkInstallDialog extends ImmersiveDialog implements View.OnClickListener {
    public boolean downloadDone;
    public boolean installStarted = false;
    public final LivePlayActivity activity;
    public TextView secondaryButton;
    public final TaskRunner downloadTask;
    public ProgressBar progressBar;
    public String downloadPath;
    public final androidx.appcompat.app.g installHandler;
    public String message;
    public TextView primaryButton;
    public FrameLayout progressContainer;
    public int progress;
    public int retryCount;
    public boolean unknownSourcesPending;
    public TextView statusText;
    public int maxRetry;

    public static String apkName;
    public static String apkPath;
    /**
     * Every constructor call overwrites this and always ends it with a slash, so file names can be
     * appended directly.
     */
    public static String baseDir;

    public ApkInstallDialog(LivePlayActivity activity) {
        super(activity);
        this.downloadTask = new TaskRunner(this, 22);
        this.installHandler = new androidx.appcompat.app.g(this, Looper.getMainLooper(), 6);
        this.activity = activity;
        setContentView(2131624023);

        setCancelable(false);
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files directory is the fallback.
        File d2 = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        StringBuilder sb = new StringBuilder();
        sb.append(d2 != null ? d2.getAbsolutePath() : activity.getFilesDir().getAbsolutePath());
        sb.append("/");
        baseDir = sb.toString();
        ApkDialogStartupTask runnable = new ApkDialogStartupTask(this, 0);
        app.executor.TaskRunner.execute(runnable);
    }

    public final void installApk() {
        if (TextUtils.isEmpty(apkPath)) {
            ToastUtils.display(2, "安装包路径无效");
            return;
        }
        File file = new File(apkPath);
        if (!file.exists() || file.length() <= 0) {
            ToastUtils.display(2, "安装包下载不完整，请重试");
            return;
        }
        // From API 26 the app needs the user's permission to request installs. The pending flag is
        // set before the user is sent to that settings screen and is not cleared here.
        if (Build.VERSION.SDK_INT >= 26 && !this.activity.getPackageManager().canRequestPackageInstalls()) {
            unknownSourcesPending = true;
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + this.activity.getPackageName()));
                intent.addFlags(268435456);
                this.activity.startActivity(intent);
                ToastUtils.display(2, "请允许安装未知应用后返回自动安装");
            } catch (Exception unused) {
                ToastUtils.display(2, "请在系统设置中允许安装未知应用");
            }
            return;
        }
        try {
            Intent intent2 = new Intent(Intent.ACTION_VIEW);
            intent2.addFlags(268435456);
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                intent2.addFlags(1);
                uri = FileProvider.getUriForFile(this.activity, activity.getPackageName() + ".fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            intent2.setDataAndType(uri, "application/vnd.android.package-archive");
            this.activity.startActivity(intent2);
            if (isShowing()) {
                dismiss();
            }
        } catch (Exception e) {
            // Failures land here with a toast that asks for a manual install, for example when no
            // installer activity exists or getUriForFile rejects the path.
            e.printStackTrace();
            ToastUtils.display(2, "无法打开安装界面，请手动安装");
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == 2131427585) {
            dismiss();
            return;
        }
        // Each such click starts a fresh thread. Hiding both buttons right after keeps them from
        // being pressed again while progress shows.
        new Thread(downloadTask).start();
        progressContainer.setVisibility(View.VISIBLE);
        primaryButton.setVisibility(View.GONE);
        secondaryButton.setVisibility(View.GONE);
    }
}
