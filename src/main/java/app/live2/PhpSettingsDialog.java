/*
 * Dialog for the PHP environment: it installs a package from a typed or picked path, saves the
 * HTTP port, starts or stops the service, toggles the environment and the start mode, and confirms
 * uninstalling. The constructor binds the views and restores the saved path and port, and onClick
 * then dispatches on the clicked view's id. Slow work runs through app.executor.TaskRunner, and
 * install results come back through postSafely. The volatile installing flag, shared with
 * InstallRunnable, blocks a second install while it is set.
 */
package app.live2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.audio.decoder.DecoderUtil;
import app.executor.TaskRunner;
import app.live.ItemClickListener;
import app.nodejs.AppSettings;
import app.nodejs.HashUtils;
import app.nodejs.ToastUtils;
import app.tasks.ErrorCallback;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;

import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * Dialog for configuring PHP package install and HTTP port.
 */
public final class PhpSettingsDialog extends ImmersiveDialog implements View.OnClickListener {

    public final EditText pathInput;
    public final EditText portInput;
    public final TextView statusText;
    public final TextView startModeText;
    public final View indicator;
    public final TextView phpToggleText;
    public final Activity ownerActivity;
    /**
     * Volatile because postSafely runs InstallRunnable's reset inline on the thread that ran the
     * install when the dialog has no window.
     */
    public volatile boolean installing;

    public PhpSettingsDialog(Context context) {
        super(context, 2131951782); // R.style.PHPSettingsStyle
        // May be null when the context is not backed by an activity, in which case the click
        // handlers scan again.
        ownerActivity = PlayerUtils.scanForActivity(context);
        setContentView(2131624001); // R.layout.live_dialog_php_settings
        setCanceledOnTouchOutside(true);
        pathInput = findViewById(2131427728); // R.id.et_php_path
        portInput = findViewById(2131427727); // R.id.et_php_port
        statusText = findViewById(2131428507); // R.id.tv_php_status
        indicator = findViewById(2131428567); // R.id.php_indicator_dot
        startModeText = findViewById(2131427540); // R.id.btn_start_mode_toggle
        phpToggleText = findViewById(2131427545); // R.id.btn_php_env_toggle

        // 绑定按钮事件
        int[] btnIds = {2131427544, 2131427539, 2131427546, 2131427543, 2131427541, 2131427542 ,2131427547, 2131427548};
        for (int id : btnIds) {
            findViewById(id).setOnClickListener(this);
        }
        // 绑定模式切换按钮
        if (startModeText != null) startModeText.setOnClickListener(this);
        if (phpToggleText != null) phpToggleText.setOnClickListener(this);

        // 回显已保存的包路径
        String saved = (String) DecoderUtil.getHawkString("PHP_PACKAGE_SOURCE", "");
        if (!TextUtils.isEmpty(saved)) pathInput.setText(saved);

        // 回显已保存的端口
        if (portInput != null) {
            int port = AppSettings.getInstance().getHttpPort();
            portInput.setText(String.valueOf(port));
        }

        refreshState();
        setOnShowListener(new ShowListener(this, 8));
    }

    /** 刷新开关与状态文本 */
    public final void refreshState() {
        // Reads live service state on each call, so it is called again after every action that can
        // change it.
        boolean running = HashUtils.isServiceRunning(getContext());
        String statusReport = HashUtils.getStatusReport(getContext());
        statusText.setText(statusReport);
        if (indicator != null) {
            indicator.setBackgroundResource(running ? 2131231226 : 2131231225);
        }

        // 更新启动模式文字（启动运行 / 手动运行）
        if (startModeText != null) {
            boolean autoStart = AppSettings.getInstance().isStartOnLaunch();
            startModeText.setText(autoStart ? "启动运行" : "手动运行");
            // Without the PHP environment, the start-mode toggle is disabled, unfocusable and
            // dimmed to 35% opacity.
            boolean phpEnv = AppSettings.getInstance().isPhpEnabled();
            startModeText.setEnabled(phpEnv);
            startModeText.setClickable(phpEnv);
            startModeText.setFocusable(phpEnv);
            startModeText.setAlpha(phpEnv ? 1f : 0.35f);
        }

        if (phpToggleText != null) {
            boolean php = AppSettings.getInstance().isPhpEnabled();
            phpToggleText.setText(php ? "环境开" : "环境关");
        }
    }

    /** 投递到窗口的 DecorView 上执行；没有窗口时直接执行 */
    public final void postSafely(Runnable action) {
        // With a window, the action is queued on the main thread through the decor view. Without
        // one, it runs at once on the caller's thread.
        View target = getWindow() != null ? getWindow().getDecorView() : null;
        if (target != null) {
            target.post(action);
        } else {
            action.run();
        }
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();

        // 清除包路径
        if (id == 2131427539) { // R.id.btn_clear_php_path
            // Only the field and the stored source are cleared; nothing installed is removed.
            pathInput.setText("");
            AppSettings.getInstance().setPhpPackageSource("");
            ToastUtils.display(2, "已清空路径");
            return;
        }

        // 打开文件管理器选择安装包
        if (id == 2131427544) { // R.id.btn_choose_php
            Activity activity = ownerActivity != null ? ownerActivity : PlayerUtils.scanForActivity(getContext());
            if (activity == null) {
                ToastUtils.display(2, "打开文件管理器失败");
                return;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Both branches use request code 1004, whichever way the picker opens.
                if (activity instanceof LivePlayActivity) {
                    ((LivePlayActivity) activity).launchForResult(1004, intent); // RESULT_SELECT_PHP
                    return;
                }
                activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), 1004);
            } catch (Exception e) {
                DecoderUtil.logError(e, new StringBuilder("打开文件管理器失败："), 2);
            }
            return;
        }

        // 安装包路径
        if (id == 2131427543) { // R.id.btn_install_php
            String path = pathInput.getText() != null ? DecoderUtil.getTrimmedText(pathInput) : "";
            if (TextUtils.isEmpty(path)) {
                ToastUtils.display(2, "请填写或选择外部包路径");
                return;
            }
            // Checked and set on the click thread. The flag stays set, and the button disabled,
            // until InstallRunnable clears it.
            if (installing) {
                ToastUtils.display(2, "正在安装，请稍候…");
                return;
            }
            installing = true;
            View btn = findViewById(2131427543);
            if (btn != null) btn.setEnabled(false);

            // The path is saved before installing, so it is kept even if the install fails.
            AppSettings.getInstance().setPhpPackageSource(path);
            ToastUtils.display(2, "正在安装…");
            TaskRunner.execute(new InstallRunnable(this, path, btn));
            return;
        }

        // 保存端口：仅接受 1024~65535，否则使用 9980
        if (id == 2131427546) { // R.id.btn_save_http_port
            // Any input outside 1024-65535, or any unparsable input, falls back to 9980. So "80"
            // gives 9980, "8080" stays 8080, "abc" throws and gives 9980, and empty gives 9980.
            // The field is then rewritten with the port actually used.
            int port = 9980;
            try {
                String text = portInput != null && portInput.getText() != null ? portInput.getText().toString().trim() : "";
                int parsed = TextUtils.isEmpty(text) ? 9980 : Integer.parseInt(text);
                if (parsed >= 1024 && parsed <= 65535) port = parsed;
            } catch (Exception ignored) { }
            if (portInput != null) {
                portInput.setText(String.valueOf(port));
            }
            TaskRunner.execute(new ErrorCallback(port, 14, this));
            return;
        }

        // 立即启动服务
        if (id == 2131427541) { // R.id.btn_start_service
            // Runs off the click handler. The same task class with mode 1 serves the open button
            // below.
            TaskRunner.execute(new ServiceStartTask2(this, 0));
            return;
        }

        // 停止服务
        if (id == 2131427542) { // R.id.btn_stop_service
            // The service is stopped synchronously on the click thread, then the indicator and
            // status are refreshed.
            HashUtils.stopService();
            refreshState();
            ToastUtils.display(2, "HTTP 已停止（目录内脚本将走 CLI，直到再次启动）");
            return;
        }

        // PHP 环境开关（持久化到 Hawk）
        if (id == 2131427545) { // R.id.btn_php_env_toggle
            boolean current = AppSettings.getInstance().isPhpEnabled();
            boolean nextEnabled = !current;
            // Disabling also stops the service at once, so HTTP does not keep running with the
            // environment off.
            DecoderUtil.putHawkBoolean("PHP运行启用", nextEnabled);
            if (!nextEnabled) {
                // 关闭时停止服务，保证不可用
                HashUtils.stopService();
            }
            refreshState();
            ToastUtils.display(2, nextEnabled ? "已开：允许 PHP 环境（脚本与 HTTP）" : "已关：PHP 环境不可用（脚本与 HTTP）");

        }

        // HTTP 启动运行/手动运行 切换
        if (id == 2131427540) { // R.id.btn_start_mode_toggle
            boolean current = AppSettings.getInstance().isStartOnLaunch();
            boolean next = !current;
            // Stored straight through Hawk, then refreshState redraws the label from AppSettings.
            Hawk.put("PHP启动时运行", next);
            refreshState();
            ToastUtils.display(2, next ? "已设为启动运行 HTTP" : "已设为手动运行 HTTP");
            return;
        }

        if (id == 2131427547) { // R.id.btn_open_php
            TaskRunner.execute(new ServiceStartTask2(this, 1));
            return;
        }

        // 卸载 PHP：弹出确认窗口
        if (id == 2131427548) { // R.id.btn_delete_php
            Activity activity = ownerActivity != null ? ownerActivity : PlayerUtils.scanForActivity(getContext());
            if (activity == null) {
                ToastUtils.display(2, "无法打开确认窗口");
                return;
            }
            // A new confirmation dialog is built on each click. Cancel just dismisses it, and the
            // confirm button's listener holds both this dialog and the confirmation dialog.
            com.github.tvbox.osc.ui.dialog.BaseDialog confirmDialog = new com.github.tvbox.osc.ui.dialog.BaseDialog(activity, 2131951783); // R.style.NoTitleDialog
            confirmDialog.setContentView(2131623980); // R.layout.dialog_app_delete_confirm
            confirmDialog.setCanceledOnTouchOutside(true);

            TextView tvTitle = confirmDialog.findViewById(2131428415); // R.id.tv_dialog_title
            TextView tvContent = confirmDialog.findViewById(2131428076); // R.id.tv_dialog_content
            TextView btnConfirm = confirmDialog.findViewById(2131428109); // R.id.btn_confirm
            TextView btnCancel = confirmDialog.findViewById(2131427585); // R.id.btn_cancel

            tvTitle.setText("删除提示 !");
            tvContent.setText("是否卸载 PHP 环境？");
            btnConfirm.setText("确定");
            btnCancel.setText("取消");

            btnCancel.setOnClickListener(new DialogDismissClick(confirmDialog, 2));
            btnConfirm.setOnClickListener(new ItemClickListener(this, confirmDialog, 10));
            confirmDialog.show();
            return;
        }
    }

    @Override
    public final void onStop() {
        // 清除对本对话框的引用，避免回调落到已关闭的 Dialog
        ChannelPopup ch = LivePlayActivity.channelPopup;
        // Cleared only when the popup still points at this instance, so a newer dialog stored
        // there is left alone.
        if (ch != null && ch.phpDialog == this) {
            ch.phpDialog = null;
        }
        super.onStop();
    }
}
