/*
 * Dialog that manages an embedded Python3 runtime: it shows install and run status, keeps a
 * package path, and starts installs, apt installs, script service start, stop and check, and
 * uninstall. onClick dispatches by view id, sending long work to TaskRunner as tasks that hold
 * this dialog and running quick actions inline. Install and apt each guard against overlap with a
 * volatile flag and a disabled button set before the task is queued; InstallResultTask shows the
 * failure side clearing them. refreshState rebuilds the status views from Python3Runtime and
 * AppSettings.
 */
package app.live2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.holder.Holder;
import com.github.tvbox.osc.R;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;
import app.nodejs.AppSettings;
import app.nodejs.Python3Runtime;
import app.nodejs.ToastUtils;
import app.audio.decoder.DecoderUtil;
import app.executor.TaskRunner;
import app.live.DispatchTask;
import app.live.ItemClickListener;
import app.live.ProcessListAdapter;
import xyz.doikki.videoplayer.util.PlayerUtils;
import com.github.tvbox.osc.ui.dialog.BaseDialog;

public final class PythonEnvDialog extends BaseDialog implements View.OnClickListener {

    public final TextView statusText;
    public final View statusIcon;
    public final TextView runToggle;
    public final TextView envToggle;
    public final TextView scriptCountText;
    /**
     * Script service list popup. It is created on the first tap of the script count and then
     * reused, and refreshState and onStop act on it only while it is showing.
     */
    public ScriptInputDialog popup;
    public final EditText pathInput;
    /**
     * Host Activity found from the context at construction. It can be null, so callers scan again
     * and fall back.
     */
    public final Activity activity;
    /**
     * Volatile, so a write on one thread is visible to reads on any other. It is true while a
     * package install is pending.
     */
    public volatile boolean installing;
    public volatile boolean aptInstalling;

    public PythonEnvDialog(Context context) {
        super(context, R.style.baseDialog);
        this.activity = PlayerUtils.scanForActivity(context);
        setContentView(R.layout.dialog_python_env);
        setCanceledOnTouchOutside(true);

        // The path field is set to plain single-line text, with a Done action routed to
        // EditorActionListener kind 7.
        pathInput = findViewById(R.id.et_python_path);
        if (pathInput != null) {
            pathInput.setInputType(InputType.TYPE_CLASS_TEXT);
            pathInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            pathInput.setOnEditorActionListener(new EditorActionListener(this, 7));
        }

        statusText = findViewById(R.id.tv_python_status);
        statusIcon = findViewById(R.id.iv_python_status_icon);
        runToggle = findViewById(R.id.tv_python_run_toggle);
        envToggle = findViewById(R.id.tv_python_env_toggle);
        scriptCountText = findViewById(R.id.tv_script_count);

        // These ids are used without a null check, so the layout must contain them. The script
        // count, run toggle and env toggle are optional.
        findViewById(R.id.tv_python_pick_file).setOnClickListener(this);
        findViewById(R.id.tv_python_clear).setOnClickListener(this);
        if (scriptCountText != null) {
            scriptCountText.setOnClickListener(this);
        }

        findViewById(R.id.tv_python_install).setOnClickListener(this);
        findViewById(R.id.tv_python_check).setOnClickListener(this);
        findViewById(R.id.tv_python_uninstall).setOnClickListener(this);
        findViewById(R.id.tv_python_apt).setOnClickListener(this);
        findViewById(R.id.tv_python_start).setOnClickListener(this);
        findViewById(R.id.tv_python_stop).setOnClickListener(this);
        if (runToggle != null) {
            runToggle.setOnClickListener(this);
        }
        if (envToggle != null) {
            envToggle.setOnClickListener(this);
        }

        // Restores the last package path stored under PYTHON3_PACKAGE_SOURCE; an empty stored
        // value leaves the field blank.
        String savedPath = (String) DecoderUtil.getHawkString("PYTHON3_PACKAGE_SOURCE", "");
        if (!TextUtils.isEmpty(savedPath)) {
            pathInput.setText(savedPath);
        }

        refreshState();
        setOnShowListener(new ShowListener(this, 9));
    }

    public final void refreshScriptStatus() {
        if (scriptCountText == null) {
            return;
        }
        // Total comes from the saved script list and running from live services, so with 2 of 5
        // scripts running the label ends in 2/5.
        int total = AppSettings.getInstance().getScriptList().size();
        int running = Python3Runtime.countServices();
        scriptCountText.setText("常驻脚本服务列表 · " + running + "/" + total);
    }

    public final void openFilePicker(int requestType) {
        // The cached activity is preferred. Without any activity the picker cannot be launched, so
        // only a toast is shown.
        Activity targetActivity = activity != null ? activity : PlayerUtils.scanForActivity(getContext());
        if (targetActivity == null) {
            ToastUtils.display(2, "打开文件管理器失败");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // LivePlayActivity receives the raw intent through its own startFilePicker. Any other
            // activity gets a chooser and the request code directly.
            if (targetActivity instanceof LivePlayActivity) {
                ((LivePlayActivity) targetActivity).startFilePicker(requestType, intent);
            } else {
                targetActivity.startActivityForResult(Intent.createChooser(intent, "选择文件"), requestType);
            }
        } catch (Exception e) {
            // Any exception from launching is caught and handed to DecoderUtil.logError with a
            // failure prefix.
            DecoderUtil.logError(e, new StringBuilder("打开文件管理器失败："), 2);
        }
    }

    public final void refreshState() {
        boolean installed = Python3Runtime.isPython3Installed(getContext());
        // The runtime counts as running if any script service is up or the HTTP process is alive.
        boolean running = Python3Runtime.countServices() > 0
                || Python3Runtime.isAlive(Python3Runtime.httpProcess);
        statusText.setText(Python3Runtime.describeStatus(getContext()));
        if (statusIcon != null) {
            // This condition holds only when the runtime is not installed, so an installed runtime
            // shows the online icon whether or not anything runs.
            statusIcon.setBackgroundResource(
                    (!installed || !running) && !installed ? R.drawable.icon_epg_status_offline : R.drawable.icon_epg_status_online
            );
        }
        if (runToggle != null) {
            runToggle.setText(AppSettings.getInstance().isRunOnStartup() ? "启动运行" : "手动运行");
            boolean envOn = AppSettings.getInstance().isPython3Enabled();
            // With the environment off, the run toggle is disabled, unfocusable and dimmed to 35
            // percent opacity.
            runToggle.setEnabled(envOn);
            runToggle.setClickable(envOn);
            runToggle.setFocusable(envOn);
            runToggle.setAlpha(envOn ? 1f : 0.35f);
        }
        if (envToggle != null) {
            envToggle.setText(AppSettings.getInstance().isPython3Enabled() ? "环境开" : "环境关");
        }
        refreshScriptStatus();
        // An open script list popup is reloaded and resized so it matches the new service state.
        if (popup != null && popup.isShowing()) {
            ProcessListAdapter adapter = (ProcessListAdapter) popup.adapter;
            if (adapter != null) {
                adapter.reload();
            }
            popup.updateServiceListHeight();
        }
    }

    public final void postToWindow(Runnable r) {
        // Posting to the decor view runs r on the UI thread after current work. With no window or
        // decor view, r runs at once on the calling thread.
        View decor = getWindow() != null ? getWindow().getDecorView() : null;
        if (decor != null) {
            decor.post(r);
        } else {
            r.run();
        }
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_python_pick_file) {
            openFilePicker(1008);
        } else if (id == R.id.tv_python_clear) {
            pathInput.setText("");
            AppSettings.getInstance().setPython3PackageSource("");
            ToastUtils.display(2, "已清空运行时包路径");
        } else if (id == R.id.tv_script_count) {
            // The popup is hosted on an Activity when one is found, otherwise on the dialog's own
            // context.
            Context hostContext = activity != null ? activity : PlayerUtils.scanForActivity(getContext());
            if (hostContext == null) hostContext = getContext();
            if (popup == null) {
                popup = new ScriptInputDialog(hostContext, new Holder(this));
            }
            if (!popup.isShowing()) {
                popup.show();
            } else {
                // A tap while the popup is already showing refreshes its list and height instead
                // of showing it again.
                ProcessListAdapter adapter = (ProcessListAdapter) popup.adapter;
                if (adapter != null) {
                    adapter.reload();
                }
                popup.updateServiceListHeight();
            }
        } else if (id == R.id.tv_python_env_toggle) {
            // on is the old value, and its inverse is written straight to Hawk. Switching off
            // first stops all services and the HTTP server; for on true, false is stored and the
            // off toast shows.
            boolean on = AppSettings.getInstance().isPython3Enabled();
            DecoderUtil.putHawkBoolean("PYTHON3运行启用", !on);
            if (on) {
                Python3Runtime.stopAllServices();
                Python3Runtime.stopHttp();
            }
            refreshState();
            ToastUtils.display(2, on ? "已关：Python3 环境不可用" : "已开：允许 Python3 环境（脚本与服务）");
        } else if (id == R.id.tv_python_run_toggle) {
            // auto is the old value, so the toast describes the new mode written to Hawk.
            boolean auto = AppSettings.getInstance().isRunOnStartup();
            AppSettings.getInstance();
            Hawk.put("PYTHON3启动时运行", !auto);
            refreshState();
            ToastUtils.display(2, auto ? "已设为手动运行脚本服务" : "已设为启动运行列表内脚本");
        } else if (id == R.id.tv_python_install) {
            String path = pathInput.getText() != null ? DecoderUtil.getTrimmedText(pathInput) : "";
            // An empty path is rejected before the busy check, leaving the flag untouched.
            if (TextUtils.isEmpty(path)) {
                ToastUtils.display(2, "请填写或选择外部包路径");
                return;
            }
            if (installing) {
                ToastUtils.display(2, "正在安装，请稍候…");
                return;
            }
            // The flag and disabled button are set before queuing, so repeat taps get the busy
            // toast until the result task clears them.
            installing = true;
            View installButton = findViewById(R.id.tv_python_install);
            if (installButton != null) {
                installButton.setEnabled(false);
            }
            // The path is stored as package source before the install task is queued.
            AppSettings.getInstance().setPython3PackageSource(path);
            ToastUtils.display(2, "正在安装…");
            TaskRunner.execute(new InstallResultRunnable(this, path, installButton));
        } else if (id == R.id.tv_python_apt) {
            if (aptInstalling) {
                ToastUtils.display(2, "正在 apt 安装，请稍候…");
                return;
            }
            // The apt install needs the Ubuntu rootfs to be ready. Otherwise only a toast is shown
            // and no flag is set.
            if (!Python3Runtime.isUbuntuRootfsReady(getContext())) {
                ToastUtils.display(2, "仅 Ubuntu 模式可用：请先解压 ubuntu-base + proot");
                return;
            }
            aptInstalling = true;
            View aptButton = findViewById(R.id.tv_python_apt);
            if (aptButton != null) {
                aptButton.setEnabled(false);
            }
            ToastUtils.display(2, "正在 apt 安装 python3（需联网，可能较久）…");
            TaskRunner.execute(new DispatchTask(this, aptButton, 19));
        } else if (id == R.id.tv_python_start) {
            TaskRunner.execute(new SpiderInitTask(this, 0));
        } else if (id == R.id.tv_python_stop) {
            // Stopping runs inline on the UI thread, unlike start and check, which go to
            // TaskRunner as SpiderInitTask kinds 0 and 1.
            Python3Runtime.stopAllServices();
            Python3Runtime.stopHttp();
            refreshState();
            ToastUtils.display(2, "已全部停止脚本服务");
        } else if (id == R.id.tv_python_check) {
            TaskRunner.execute(new SpiderInitTask(this, 1));
        } else if (id == R.id.tv_python_uninstall) {
            String message;
            Activity hostActivity = activity != null ? activity : PlayerUtils.scanForActivity(getContext());
            // Without an Activity the confirmation cannot be shown, so the uninstall is abandoned
            // with a toast.
            if (hostActivity == null) {
                message = "无法打开确认窗口";
                ToastUtils.display(2, message);
                return;
            }
            BaseDialog dialog = new BaseDialog(hostActivity, R.style.CustomDialogStyle);
            dialog.setContentView(R.layout.dialog_alert);
            dialog.setCanceledOnTouchOutside(true);

            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
            TextView tvMessage = dialog.findViewById(R.id.tvMessage);
            TextView confirmButton = dialog.findViewById(R.id.tvConfirm);
            TextView cancelButton = dialog.findViewById(R.id.tvCancel);
            tvTitle.setText("删除提示 !");
            tvMessage.setText("是否卸载 Python3 环境？");
            confirmButton.setText("确定");
            cancelButton.setText("取消");

            // Cancel only dismisses. Confirm hands this dialog and the confirmation to
            // ItemClickListener kind 11.
            cancelButton.setOnClickListener(new DialogDismissClick(dialog, 3));
            confirmButton.setOnClickListener(new ItemClickListener(this, dialog, 11));
            dialog.show();
        }
    }

    @Override
    public final void onStop() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        ChannelPopup holder = LivePlayActivity.channelPopup;
        // The shared activeDialog is cleared only if it still points here, so another dialog
        // registered since is left in place.
        if (holder != null && holder.activeDialog == this) {
            holder.activeDialog = null;
        }
        super.onStop();
    }
}
