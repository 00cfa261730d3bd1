/*
 * Drives a Node.js runtime from one dialog: it keeps an external package path, installs from it,
 * switches the environment and its start mode, starts or stops script services, lists them in a
 * popup and uninstalls after a confirmation. Flags live in Hawk and AppSettings and runtime state
 * comes from NodeRuntime. refreshState re-reads both and redraws every status view, so each toggle
 * branch of onClick writes first and then calls it. Longer work is handed to TaskRunner as
 * ServiceStartTask or InstallTask objects, and postToDecor queues a Runnable on the dialog's
 * window.
 */
package app.live2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.audio.decoder.DecoderUtil;
import app.executor.TaskRunner;
import app.live.ItemClickListener;
import app.live.ProcessListAdapter;
import app.media3.MultiTypeHolder;
import app.nodejs.AppSettings;
import app.nodejs.NodeRuntime;
import app.nodejs.ToastUtils;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;

import xyz.doikki.videoplayer.util.PlayerUtils;
import com.github.tvbox.osc.ui.dialog.BaseDialog;

public final class NodePackageDialog extends BaseDialog implements View.OnClickListener {
    public final EditText pathInput;
    public final TextView statusText;
    public final View statusIndicator;
    public final TextView manageButton;
    public final TextView startModeToggle;
    public final TextView nodeToggle;
    public ScriptInputDialog popupMenu;
    /**
     * Guards against a second install: onClick refuses to start one while this is true and sets it
     * before handing InstallTask to TaskRunner. It is volatile, so a write from another thread is
     * seen here.
     */
    public volatile boolean installing;

    /** 外层 Activity（用于文件选择回传及弹窗宿主） */
    public final Activity activity;

    public NodePackageDialog(Context context) {
        super(context, 2131951782);

        // May be null when the context wraps no Activity; openFilePicker, the popup branch and the
        // uninstall branch look it up again or fall back.
        activity = PlayerUtils.scanForActivity(context);

        setContentView(2131623999);
        setCanceledOnTouchOutside(true);

        // ── 路径输入 ──
        pathInput = findViewById(2131427726);
        if (pathInput != null) {
            pathInput.setInputType(InputType.TYPE_CLASS_TEXT);
            pathInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            pathInput.setOnEditorActionListener(new EditorActionListener(this, 5));
        }

        // ── 状态 / 按钮 ──
        statusText = findViewById(2131428503);
        nodeToggle = findViewById(2131427526);
        startModeToggle = findViewById(2131427531);
        manageButton = findViewById(2131427529);
        statusIndicator = findViewById(2131428565);

        // ── 绑定事件 ──
        View.OnClickListener listener = this;
        findViewById(2131427525).setOnClickListener(listener);   // 选择文件
        findViewById(2131427523).setOnClickListener(listener);   // 清空路径
        findViewById(2131427524).setOnClickListener(listener);   // 安装
        findViewById(2131427537).setOnClickListener(listener);
        findViewById(2131427538).setOnClickListener(listener);   // 卸载
        findViewById(2131427534).setOnClickListener(listener);
        findViewById(2131427536).setOnClickListener(listener);   // 停止
        if (manageButton != null) manageButton.setOnClickListener(listener);
        if (startModeToggle != null) startModeToggle.setOnClickListener(listener);
        if (nodeToggle != null) nodeToggle.setOnClickListener(listener);

        // ── 自动填入已保存路径 ──
        String saved = (String) DecoderUtil.getHawkString("NODE_PACKAGE_SOURCE", "");
        if (!TextUtils.isEmpty(saved)) {
            pathInput.setText(saved);
        }

        refreshState();
        setOnShowListener(new ShowListener(this, 7));
    }

    /**
     * Shows running over configured services, e.g. two running out of five stored gives "· 2/5";
     * does nothing if the layout lacks the button.
     */
    public final void updateServiceCount() {
        TextView btn = manageButton;
        if (btn == null) return;
        int total = AppSettings.getInstance().getServiceList().size();
        btn.setText("常驻脚本服务列表 · " + NodeRuntime.runningCount() + "/" + total);
    }

    /**
     * With startActivityForResult the picked file arrives in the Activity's onActivityResult under
     * requestCode, not in this dialog; the file button passes 1005.
     */
    public final void openFilePicker(int requestCode) {
        Activity active = activity;
        if (active == null) active = PlayerUtils.scanForActivity(getContext());

        if (active == null) {
            ToastUtils.display(2, "打开文件管理器失败");
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            // LivePlayActivity starts the picker through its own startFileChooser; any other
            // Activity gets a system chooser wrapped around the GET_CONTENT intent.
            if (active instanceof LivePlayActivity) {
                ((LivePlayActivity) active).startFileChooser(requestCode, intent);
            } else {
                Intent chooser = Intent.createChooser(intent, "选择文件");
                active.startActivityForResult(chooser, requestCode);
            }
        } catch (Exception e) {
            // A launch failure goes to DecoderUtil.logError with a prefix message; no toast is
            // shown here and the dialog stays open.
            DecoderUtil.logError(e, new StringBuilder("打开文件管理器失败："), 2);
        }
    }

    /**
     * Re-reads installation, running count and status text from NodeRuntime and the flags from
     * AppSettings, then updates every status view; the service popup, if showing, reloads its list
     * and recomputes its height.
     */
    public final void refreshState() {
        boolean installed = NodeRuntime.isInstalled(getContext());
        boolean running = NodeRuntime.runningCount() > 0;
        String status = NodeRuntime.statusText(getContext());

        statusText.setText(status);

        // 状态圆点：按安装状态切换背景
        View indicator = statusIndicator;
        // The dot takes one drawable when installed and another when not.
        if (indicator != null) {
            indicator.setBackgroundResource(installed ? 2131231226 : 2131231225);
            if (installed && running) {
                indicator.setBackgroundResource(2131231226);
            }
        }

        // 运行模式开关
        TextView modeToggle = startModeToggle;
        // The start-mode toggle is disabled, unfocusable and dimmed to 35% opacity while the
        // environment is off, so it can only be changed with the environment on.
        if (modeToggle != null) {
            modeToggle.setText(AppSettings.isNodeAutoStart() ? "启动运行" : "手动运行");
            boolean enabled = AppSettings.getInstance().isNodeEnabled();
            modeToggle.setEnabled(enabled);
            modeToggle.setClickable(enabled);
            modeToggle.setFocusable(enabled);
            modeToggle.setAlpha(enabled ? 1.0f : 0.35f);
        }

        // 环境开关
        TextView envBtn = nodeToggle;
        if (envBtn != null) {
            envBtn.setText(AppSettings.getInstance().isNodeEnabled() ? "环境开" : "环境关");
        }

        // 服务计数
        updateServiceCount();

        // 刷新已打开的弹出菜单
        Dialog popup = popupMenu;
        if (popup != null && popup.isShowing()) {
            ScriptInputDialog menu = popupMenu;
            ProcessListAdapter listAdapter = (ProcessListAdapter) menu.adapter;
            if (listAdapter != null) {
                listAdapter.reload();
            }
            menu.updateListHeight();
        }
    }

    /**
     * Queues the task on the decor view's message queue when a window exists; otherwise it runs at
     * once on the calling thread.
     */
    public final void postToDecor(Runnable task) {
        View decor = getWindow() != null ? getWindow().getDecorView() : null;
        if (decor != null) {
            decor.post(task);
        } else {
            task.run();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == 2131427523) {
            // 清空路径
            pathInput.setText("");
            AppSettings.getInstance().setNodePackageSource("");
            ToastUtils.display(2, "已清空路径");

        } else if (id == 2131427525) {
            // 选择文件
            openFilePicker(1005);

        } else if (id == 2131427529) {
            // 服务列表菜单
            Context target = activity != null ? activity : PlayerUtils.scanForActivity(getContext());
            if (target == null) target = getContext();
            // The popup is built once and reused; a press while it is showing reloads its list
            // instead of opening another.
            if (popupMenu == null) {
                popupMenu = new ScriptInputDialog(target, new MultiTypeHolder(this, 16));
            }
            if (!popupMenu.isShowing()) {
                popupMenu.show();
            } else {
                ScriptInputDialog menu = popupMenu;
                ProcessListAdapter listAdapter = (ProcessListAdapter) menu.adapter;
                if (listAdapter != null) {
                    listAdapter.reload();
                }
                menu.updateListHeight();
            }

        } else if (id == 2131427526) {
            // 环境开关
            boolean enabled = AppSettings.getInstance().isNodeEnabled();
            // Writes the inverse of the current flag; turning it off also stops every running
            // service before the views are redrawn.
            DecoderUtil.putHawkBoolean("NODE运行启用", !enabled);
            if (enabled) NodeRuntime.stopAllServices();
            refreshState();
            ToastUtils.display(2, !enabled ? "已开：允许 Nodejs 环境（脚本与服务）" : "已关：Nodejs 环境不可用");

        } else if (id == 2131427531) {
            // 运行模式切换
            boolean current = AppSettings.isNodeAutoStart();
            // Only flips the stored start-mode flag; nothing is started or stopped here.
            Hawk.put("NODE启动时运行", !current);
            refreshState();
            ToastUtils.display(2, !current ? "已设为启动运行列表内脚本" : "已设为手动运行脚本服务");

        } else if (id == 2131427534) {
            TaskRunner.execute(new ServiceStartTask(this, 0));

        } else if (id == 2131427536) {
            // 停止所有服务
            NodeRuntime.stopAllServices();
            refreshState();
            ToastUtils.display(2, "已全部停止脚本服务");

        } else if (id == 2131427524) {
            // 安装外部包
            String path = pathInput.getText() != null
                    ? DecoderUtil.getTrimmedText(pathInput) : "";

            // An empty path is rejected before the busy check, so neither early return touches the
            // installing flag.
            if (TextUtils.isEmpty(path)) {
                ToastUtils.display(2, "请填写或选择外部包路径");
                return;
            }
            if (installing) {
                ToastUtils.display(2, "正在安装，请稍候…");
                return;
            }

            // The flag is set, the install button disabled and the path saved before the task
            // starts; the task receives both the path and the button.
            installing = true;
            View installBtn = findViewById(2131427524);
            if (installBtn != null) installBtn.setEnabled(false);

            AppSettings.getInstance().setNodePackageSource(path);
            ToastUtils.display(2, "正在安装…");
            TaskRunner.execute(new InstallTask(this, path, installBtn));

        } else if (id == 2131427537) {
            TaskRunner.execute(new ServiceStartTask(this, 2));

        } else if (id == 2131427538) {
            // 卸载 Nodejs 环境（带确认）
            Context dialogContext = activity != null ? activity : PlayerUtils.scanForActivity(getContext());
            if (dialogContext == null) {
                ToastUtils.display(2, "无法打开确认窗口");
                return;
            }

            // The confirm dialog is built anew on each press with its own theme and layout; cancel
            // only dismisses it, and confirm hands this dialog and the confirm dialog to an
            // ItemClickListener with mode 9.
            BaseDialog confirm = new BaseDialog(dialogContext, 2131951783);
            confirm.setContentView(2131623980);
            confirm.setCanceledOnTouchOutside(true);

            TextView title = confirm.findViewById(2131428415);
            TextView message = confirm.findViewById(2131428076);
            TextView confirmBtn = confirm.findViewById(2131428109);
            TextView cancelBtn = confirm.findViewById(2131427585);

            title.setText("删除提示 !");
            message.setText("是否卸载 Nodejs 环境？");
            confirmBtn.setText("确定");
            cancelBtn.setText("取消");

            cancelBtn.setOnClickListener(new DialogDismissClick(confirm, 1));
            confirmBtn.setOnClickListener(new ItemClickListener(this, confirm, 9));
            confirm.show();
        }
    }

    @Override
    public void onStop() {
        // Closes the popup along with this dialog and drops the channel popup's reference, but
        // only while that reference still points at this instance, so a newer dialog registered
        // there is kept.
        Dialog popup = popupMenu;
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        ChannelPopup instance = LivePlayActivity.channelPopup;
        if (instance != null && instance.nodeDialog == this) {
            instance.nodeDialog = null;
        }
        super.onStop();
    }
}
