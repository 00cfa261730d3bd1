/*
 * Handles the start, stop and delete buttons of a Python script row in ProcessListAdapter. One
 * instance is created per button at each bind, carrying the script path and display name. Start
 * runs a BackgroundAction on TaskRunner using the host dialog's context. Stop ends the service,
 * reloads the list and refreshes the host and environment dialogs. Delete only opens a confirm
 * dialog; the adapter's onClick does the actual removal.
 */
package app.live;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.github.tvbox.osc.R;

import app.executor.TaskRunner;
import app.live2.ImmersiveDialog;
import app.live2.PythonEnvDialog;
import app.live2.ScriptInputDialog;
import app.nodejs.Python3Runtime;
import app.nodejs.ToastUtils;
import app.holder.Holder;
import app.tasks.BackgroundAction;

public final class ProcessActionListener implements View.OnClickListener {

    public final int mode;
    public final ProcessListAdapter adapter;
    public final String path, name;

    public ProcessActionListener(ProcessListAdapter a, String path, String name, int mode) {
        this.mode = mode;
        this.adapter = a;
        this.path = path;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        ProcessListAdapter a;
        // mode 0 starts the script, mode 1 stops it, any other mode asks before deleting it
        switch (mode) {
            case 0:
                a = adapter;
                ScriptInputDialog host = (ScriptInputDialog) a.host;
                Context ctx = host != null ? host.getContext() : null;
                // Without a host dialog or its context nothing is started; only the toast is
                // shown.
                if (ctx == null) {
                    ToastUtils.display(1, "无法启动");
                } else {
                    TaskRunner.execute(new BackgroundAction(a, ctx, path, name, 2));
                }
                break;
            case 1:
                a = adapter;
                Python3Runtime.stopService(path);
                // reload rereads the paths from AppSettings, so the row's status text and dot are
                // redrawn before the host resizes its list.
                a.reload();
                ScriptInputDialog host1 = (ScriptInputDialog) a.host;
                if (host1 != null) {
                    host1.updateServiceListHeight();
                    // The host's source must be a Holder whose target is a PythonEnvDialog; a null
                    // source skips this refresh.
                    Holder indicator = (Holder) host1.source;
                    if (indicator != null) {
                        PythonEnvDialog env = (PythonEnvDialog) indicator.target;
                        env.refreshState();
                    }
                }
                ToastUtils.display(2, "已停止 " + name);
                break;
            default:
                a = adapter;
                ScriptInputDialog host2 = (ScriptInputDialog) a.host;
                Context ctx2 = host2 != null ? host2.getContext() : null;
                if (ctx2 != null) {
                    // pendingPath records which script the confirm button deletes. The adapter's
                    // onClick reads it and clears it on confirm or cancel.
                    a.pendingPath = path;
                    // One dialog is created per adapter and reused. The content view is reset on
                    // each use, so the views looked up below belong to the fresh layout.
                    if (a.dialog == null) {
                        a.dialog = new ImmersiveDialog(ctx2, R.style.VodDialogTheme);
                    }
                    a.dialog.setContentView(R.layout.dialog_custom_file_browser);
                    a.dialog.setCanceledOnTouchOutside(true);
                    TextView textView1 = (TextView) a.dialog.findViewById(R.id.dialog_title);
                    TextView textView2 = (TextView) a.dialog.findViewById(R.id.dialog_message);
                    TextView textView3 = (TextView) a.dialog.findViewById(R.id.dialog_btn_confirm);
                    TextView textView4 = (TextView) a.dialog.findViewById(R.id.dialog_btn_cancel);
                    textView1.setText("删除提示 !");
                    textView2.setText("是否删除 " + name + " ?");
                    textView3.setText("确定");
                    textView4.setText("取消");
                    // Focus starts on the cancel button, so pressing OK straight away cancels
                    // instead of deleting.
                    textView4.requestFocus();
                    // Both buttons go to the adapter's onClick, which tells them apart by view id.
                    textView3.setOnClickListener(a);
                    textView4.setOnClickListener(a);
                    a.dialog.show();
                }
                break;
        }
    }
}
