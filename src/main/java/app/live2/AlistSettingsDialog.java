/*
 * Builds a dialog that manages a local Alist service. The user picks or types a package path and a
 * port, then installs, stops, uninstalls, opens the admin page, copies the WebDAV address, or
 * flips two persisted switches: one for the Alist environment and one for running on startup. The
 * constructor binds views and listeners, restores the saved path and port, and calls refreshState;
 * the stop and toggle clicks call it again so the labels, status icon and run toggle follow
 * HashUtils and AppSettings. Slow work is handed to TaskRunner as small task objects that receive
 * this dialog, and the port is parsed by getPort and saved before each action that needs it.
 */
package app.live2;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.audio.decoder.DecoderUtil;
import app.executor.TaskRunner;
import app.live.DispatchTask;
import app.live.ItemClickListener;
import app.nodejs.AppSettings;
import app.nodejs.HashUtils;
import app.nodejs.ToastUtils;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;

import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * Alist 管理弹窗（安装 / 启停 / 环境启用 / 启动运行）。
 */
public final class AlistSettingsDialog extends ImmersiveDialog implements View.OnClickListener {

    /**
     * Activity found from the constructor's context. It can be null, so the click handlers that
     * need an activity scan the context again before giving up.
     */
    public final Activity host;
    public final EditText pathInput;
    public final EditText portInput;
    /**
     * Status label filled from HashUtils.getStatusText on every refreshState call.
     */
    public final TextView statusText;
    /** 状态图标。 */
    public final View statusIcon;
    public final TextView infoText;
    /**
     * Shows the admin account line. The password comes from the stored Hawk value, or the fixed
     * default when that value is empty.
     */
    public final TextView accountText;
    /**
     * Switches between startup and manual run. It is disabled and dimmed whenever the environment
     * switch is off.
     */
    public final TextView runToggle;
    public final TextView envToggle;
    /**
     * Blocks a second install while one is queued. It is set before the install task is queued,
     * and volatile makes the write visible to other threads; nothing in this class clears it.
     */
    public volatile boolean installing;

    public AlistSettingsDialog(Context context) {
        super(context, 2131951782);
        host = PlayerUtils.scanForActivity(context);
        setContentView(2131623974);
        setCanceledOnTouchOutside(true);

        pathInput = findViewById(2131427709);
        portInput = findViewById(2131427708);
        statusText = findViewById(2131428470);
        infoText = findViewById(2131428469);
        accountText = findViewById(2131428468);
        runToggle = findViewById(R.id.alist2_run_toggle);
        envToggle = findViewById(R.id.alist2_env_toggle);
        statusIcon = findViewById(R.id.alist2_status_icon);

        findViewById(2131427509).setOnClickListener(this);
        findViewById(2131427505).setOnClickListener(this);
        findViewById(2131427507).setOnClickListener(this);
        findViewById(2131427511).setOnClickListener(this);
        findViewById(2131427512).setOnClickListener(this);
        findViewById(2131427513).setOnClickListener(this);
        findViewById(R.id.alist2_copy_address).setOnClickListener(this);
        findViewById(2131427514).setOnClickListener(this);
        findViewById(2131427508).setOnClickListener(this);
        // The two toggles are looked up by id and may be absent from the layout, so both are
        // null-checked here and in refreshState.
        if (runToggle != null) runToggle.setOnClickListener(this);
        if (envToggle != null) envToggle.setOnClickListener(this);

        // Restores the last package path saved in Hawk. An empty value leaves the field as the
        // layout defines it.
        String packagePath = (String) DecoderUtil.getHawkString("ALIST_PACKAGE_SOURCE", "");
        if (!TextUtils.isEmpty(packagePath)) pathInput.setText(packagePath);
        portInput.setText(String.valueOf(AppSettings.getInstance().getAlistPort()));

        // Runs once before the dialog is shown, so the status, toggles and texts are correct on
        // first display.
        refreshState();

        setOnShowListener(new ShowListener(this, 0));
    }

    /** 解析端口，非法或不在 1024–65535 内时返回默认 5244。 */
    public final int getPort() {
        // Default returned when the text is empty, unparsable or out of range. For example, "80"
        // gives 5244 because it is below 1024, "abc" throws inside the try and also gives 5244,
        // and "8080" gives 8080.
        int port = 5244;
        try {
            String portShuZhi = portInput.getText() == null ? "" : portInput.getText().toString().trim();
            int shuZhi = TextUtils.isEmpty(portShuZhi) ? 5244 : Integer.parseInt(portShuZhi);
            if (shuZhi >= 1024 && shuZhi <= 65535) port = shuZhi;
        } catch (Exception ignored) {
        }
        return port;
    }

    public final void refreshState() {
        boolean installed = HashUtils.isAlistInstalled(getContext());
        boolean running = HashUtils.isAlistRunning();
        String status = HashUtils.getStatusText(getContext());
        statusText.setText(status);

        if (statusIcon != null) {
            // 运行中或已安装显示 on 图标，否则显示 off 图标
            boolean onBranch = running || installed;
            statusIcon.setBackgroundResource(onBranch ? R.drawable.ic_model_branch_on : R.drawable.ic_model_branch_off);
        }

        if (runToggle != null) {
            boolean autoRun = AppSettings.getInstance().isAlistAutoRun();
            runToggle.setText(autoRun ? "启动运行" : "手动运行");
            // 环境未开启时，运行序列不可点击
            boolean envOn = AppSettings.getInstance().isAlistEnabled();
            // Enabled, clickable and focusable are set together so the toggle can neither be
            // touched nor reached by D-pad focus while the environment is off.
            runToggle.setEnabled(envOn);
            runToggle.setClickable(envOn);
            runToggle.setFocusable(envOn);
            runToggle.setAlpha(envOn ? 1.0f : 0.35f);
        }
        if (envToggle != null) {
            boolean envOn = AppSettings.getInstance().isAlistEnabled();
            envToggle.setText(envOn ? "环境开" : "环境关");
        }

        String password = (String) DecoderUtil.getHawkString("ALIST_ADMIN_PASSWORD", "");
        if (TextUtils.isEmpty(password)) password = "ku9alist";
        if (accountText != null) {
            accountText.setText(
                    "账号 admin / 密码 " + password + "（无需注册，启动时自动写入；可在管理页修改）");
        }

        // When Alist is not installed, infoText is not touched and keeps whatever text it had
        // before.
        if (infoText != null && installed) {
            String alistUrl = HashUtils.getAdminUrl();
            String davEndpoint = HashUtils.getWebDavUrl(getContext());
            infoText.setText(
                    "本机管理: " + alistUrl + "\n"
                    + "网盘 WebDAV: " + davEndpoint + "\n"
                          + "点「打开管理」进 Alist；添加存储后，在「列表·网盘」用 WebDAV 填上面地址。");
        }
    }

    public final void postOnUi(Runnable task) {
        // Posts the task to the decor view's queue when a window exists. Without a window the task
        // runs at once on the calling thread.
        View decor = getWindow() != null ? getWindow().getDecorView() : null;
        if (decor != null) decor.post(task);
        else task.run();
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // Opens a file picker with request code 1005. LivePlayActivity gets the plain intent
        // through its own launchForResult; any other activity gets a system chooser around it. A
        // launch failure is logged and does not close the dialog.
        if (id == 2131427509) {
            Activity host = this.host != null ? this.host : PlayerUtils.scanForActivity(getContext());
            if (host == null) {
                ToastUtils.display(2, "打开文件管理器失败");
                return;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                if (host instanceof LivePlayActivity) {
                    ((LivePlayActivity) host).launchForResult(1005, intent);
                } else {
                    host.startActivityForResult(Intent.createChooser(intent, "选择文件"), 1005);
                }
            } catch (Exception e) {
                DecoderUtil.logError(e, new StringBuilder("打开文件管理器失败："), 2);
            }
            return;
        }

        if (id == 2131427505) {
            pathInput.setText("");
            // Clears both the field and the stored package path, so the path is not restored the
            // next time the dialog opens.
            AppSettings.getInstance().setAlistPackagePath("");
            ToastUtils.display(2, "已清空路径");
            return;
        }

        if (id == 2131427507) {
            // 安装
            String pathKey = pathInput.getText() == null ? "" : DecoderUtil.getTrimmedText(pathInput);
            if (TextUtils.isEmpty(pathKey)) {
                ToastUtils.display(2, "请填写或选择外部包路径");
                return;
            }
            // Rejects the click while an install is pending. The empty-path check above runs
            // first, so an empty field never sets the flag.
            if (installing) {
                ToastUtils.display(2, "正在安装，请稍候…");
                return;
            }
            installing = true;
            View installButton = findViewById(2131427507);
            // Disables the button and stores the path and port before queueing. The task also
            // receives the button, so it can act on the button once the install finishes.
            if (installButton != null) installButton.setEnabled(false);
            AppSettings.getInstance().setAlistPackagePath(pathKey);
            AppSettings.getInstance().setAlistPort(getPort());
            ToastUtils.display(2, "正在安装…");
            TaskRunner.execute(new InstallProgressTask(this, pathKey, installButton));
            return;
        }

        if (id == 2131427511) {
            // Saves the parsed port before running the script task in mode 1, so the task reads
            // the current field value.
            AppSettings.getInstance().setAlistPort(getPort());
            TaskRunner.execute(new ScriptServiceTask(this, 1));
            return;
        }

        if (id == 2131427512) {
            HashUtils.stopAlist();
            refreshState();
            ToastUtils.display(2, "已停止");
            return;
        }

        if (id == R.id.alist2_env_toggle) {
            // 环境开/关；关闭后“运行序列”变灰不可点击，并停掉运行中的 Alist
            boolean newEnv = !AppSettings.getInstance().isAlistEnabled();
            DecoderUtil.putHawkBoolean("Alist运行启用", newEnv);
            if (!newEnv) {
                HashUtils.stopAlist();
            }
            refreshState();
            ToastUtils.display(2, newEnv ? "已开：允许 Alist 环境" : "已关：Alist 环境不可用");
            return;
        }

        if (id == R.id.alist2_run_toggle) {
            // 运行序列（启动时运行 / 手动运行；环境关闭时本钮不可点击）
            boolean newAuto = !AppSettings.getInstance().isAlistAutoRun();
            // Switching to startup run also queues the mode 2 script task at once; switching to
            // manual does not stop anything.
            Hawk.put("Alist启动时运行", newAuto);
            refreshState();
            ToastUtils.display(2, newAuto ? "已设为启动运行 Alist" : "已设为手动运行 Alist");
            if (newAuto) {
                TaskRunner.execute(new ScriptServiceTask(this, 2));
            }
            return;
        }

        if (id == R.id.alist2_refresh_dav) {
            TaskRunner.execute(new ScriptServiceTask(this, 3));
            return;
        }

        if (id == R.id.alist2_copy_address) {
            String address = HashUtils.getWebDavUrl(getContext());
            try {
                ClipboardManager cm =
                        (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // A null clipboard service still shows the "copied" toast. If any Throwable is
                // raised, only the address is shown so the user can copy it by hand.
                if (cm != null) {
                    cm.setPrimaryClip(ClipData.newPlainText("alist-dav", address));
                }
                ToastUtils.display(0, "已复制\n" + address);
            } catch (Throwable ignored) {
                ToastUtils.display(2, address);
            }
            return;
        }

        if (id == 2131427514) {
            // 卸载确认窗
            Activity dialogHost = host != null ? host : PlayerUtils.scanForActivity(getContext());
            if (dialogHost == null) {
                ToastUtils.display(2, "无法打开确认窗口");
                return;
            }
            ImmersiveDialog deleteDialog = new ImmersiveDialog(dialogHost, 2131951783);
            deleteDialog.setContentView(2131623980);
            deleteDialog.setCanceledOnTouchOutside(true);

            TextView deleteTitle = deleteDialog.findViewById(2131428415);
            TextView deleteMessage = deleteDialog.findViewById(2131428076);
            TextView deleteConfirm = deleteDialog.findViewById(2131428109);
            TextView deleteCancel = deleteDialog.findViewById(2131427585);
            deleteTitle.setText("删除提示 !");
            deleteMessage.setText("是否卸载 Alist 运行文件？（数据目录保留）");
            deleteConfirm.setText("确定");
            deleteCancel.setText("取消");
            deleteCancel.setOnClickListener(view -> deleteDialog.dismiss());
            deleteConfirm.setOnClickListener(new ItemClickListener(this, deleteDialog, 2));
            deleteDialog.show();
            return;
        }

        if (id == 2131427508) {
            // 打开管理
            AppSettings.getInstance().setAlistPort(getPort());
            if (!HashUtils.isAlistInstalled(getContext())) {
                ToastUtils.display(2, "请先安装 Alist");
                return;
            }
            Activity host = this.host != null ? this.host : PlayerUtils.scanForActivity(getContext());
            if (!(host instanceof LivePlayActivity)) {
                ToastUtils.display(2, "无法打开管理页");
                return;
            }
            LivePlayActivity liveActivity = (LivePlayActivity) host;
            ToastUtils.display(2, "正在打开 Alist 管理…");
            TaskRunner.execute(new DispatchTask(this, liveActivity, 6));
        }
    }

    @Override
    public final void onStop() {
        ChannelPopup livePlayActivity = LivePlayActivity.channelPopup;
        // Clears the popup's currentDialog only while it still points at this dialog, so a newer
        // dialog registered there is left alone.
        if (livePlayActivity != null && livePlayActivity.currentDialog == this) {
            livePlayActivity.currentDialog = null;
        }
        super.onStop();
    }
}
