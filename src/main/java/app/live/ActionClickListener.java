/*
 * Handles clicks for several list rows, with kind choosing the action. Kinds 0 to 2 act on a
 * ProcessListAdapter whose host is a ScriptInputDialog: they start a script, stop a service, or
 * ask the user to confirm a delete. Every other kind selects or clears an ASR model for a
 * ChannelItemBinder. owner, text and data carry the row context, and what each one means depends
 * on kind. The listener keeps no state of its own; results go back through the adapter, the host
 * dialogs, stored settings and toasts.
 */
package app.live;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.base.App;
import com.orhanobut.hawk.Hawk;

import app.asr.AsrModelManager;
import app.media3.MultiTypeHolder;
import app.executor.TaskRunner;
import app.live2.AsrModelDialog;
import app.live2.ImmersiveDialog;
import app.live2.NodePackageDialog;
import app.live2.ScriptInputDialog;
import app.nodejs.AppSettings;
import app.nodejs.NodeRuntime;
import app.nodejs.ToastUtils;
import app.tasks.BackgroundAction;

public final class ActionClickListener implements View.OnClickListener {
    public final Object data;
    public final String text;
    public final RecyclerView.Adapter owner;
    public final int kind;

    public ActionClickListener(RecyclerView.Adapter owner, String text, Object data, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.text = text;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        // kind also fixes the types that owner, text and data must have: kinds 0 to 2 expect a
        // ProcessListAdapter, and any other value expects a ChannelItemBinder. A mismatch fails at
        // the cast.
        switch (kind) {
            case 0:
                ProcessListAdapter adapter0 = (ProcessListAdapter) owner;
                ScriptInputDialog dialog = (ScriptInputDialog) adapter0.host;
                // Without a host dialog there is no Context to start work with, so the user only
                // gets a failure toast.
                Context context0 = dialog != null ? dialog.getContext() : null;
                if (context0 == null) {
                    ToastUtils.display(1, "\u65e0\u6cd5\u542f\u52a8");
                } else {
                    // text carries the script path and data carries the command; both go, with the
                    // adapter and context, into a BackgroundAction handed to TaskRunner.
                    String scriptPath = this.text;
                    String command = (String) this.data;
                    TaskRunner.execute(new BackgroundAction(adapter0, context0, scriptPath, command, 1));
                }
                break;
            case 1:
                ProcessListAdapter adapter1 = (ProcessListAdapter) owner;
                adapter1.getClass();
                // text names the service to stop, while data only supplies the name shown in the
                // toast.
                NodeRuntime.stopService(this.text);
                // The list is reloaded before its height is recomputed, so the height matches the
                // entries left after the stop.
                adapter1.reload();
                ScriptInputDialog dialog1 = (ScriptInputDialog) adapter1.host;
                if (dialog1 != null) {
                    dialog1.updateListHeight();
                    // When present, the dialog's source holder points at a NodePackageDialog,
                    // whose state is refreshed so it shows the stopped service.
                    MultiTypeHolder source = (MultiTypeHolder) dialog1.source;
                    if (source != null) {
                        ((NodePackageDialog) source.target).refreshState();
                    }
                }
                ToastUtils.display(2, "\u5df2\u505c\u6b62 " + (String) data);
                break;
            case 2:
                ProcessListAdapter adapter2 = (ProcessListAdapter) owner;
                ScriptInputDialog dialog2 = (ScriptInputDialog) adapter2.host;
                Context context1 = null;
                if (dialog2 != null) {
                    context1 = dialog2.getContext();
                }
                if (context1 == null) {
                    // With no context no confirmation dialog can be built, so the click is
                    // silently ignored.
                    break;
                } else {
                    // The path is stored on the adapter because both dialog buttons report to the
                    // adapter's own click handler, which then needs to know which entry is meant.
                    adapter2.pendingPath = this.text;
                    // One ImmersiveDialog is created lazily and reused; its content view is set
                    // again on every click, so the lookups below always find the views of the
                    // current layout.
                    if (adapter2.dialog == null) {
                        adapter2.dialog = new ImmersiveDialog(context1, R.style.dialogNormal);
                    }
                    adapter2.dialog.setContentView(R.layout.dialog_file_delete_folder);
                    adapter2.dialog.setCanceledOnTouchOutside(true);
                    TextView titleView = adapter2.dialog.findViewById(R.id.dialogTitle);
                    TextView messageView = adapter2.dialog.findViewById(R.id.dialogMessage);
                    TextView confirmBtn = adapter2.dialog.findViewById(R.id.confirmBtn);
                    TextView cancelBtn = adapter2.dialog.findViewById(R.id.cancelBtn);
                    titleView.setText("\u5220\u9664\u63d0\u793a !");
                    messageView.setText("\u662f\u5426\u5220\u9664 " + (String) data + " ?");
                    confirmBtn.setText("\u786e\u5b9a");
                    cancelBtn.setText("\u53d6\u6d88");
                    // Focus starts on the cancel button, so a D-pad center press right after the
                    // dialog opens does not confirm the delete.
                    cancelBtn.requestFocus();
                    confirmBtn.setOnClickListener(adapter2);
                    cancelBtn.setOnClickListener(adapter2);
                    adapter2.dialog.show();
                    break;
                }
            default:
                ChannelItemBinder binder = (ChannelItemBinder) owner;
                AsrModelDialog modelDialog = binder.dialog;
                if (modelDialog != null) {
                    AppSettings.getInstance().getClass();
                    // This only checks that some model key is stored; when none is, the name
                    // comparison is skipped and the click goes on to the download checks.
                    boolean selected = Hawk.contains("\u5b57\u5e55\u8bc6\u522b\u6a21\u578b");
                    String modelName = this.text;
                    // Clicking the already selected model clears the selection
                    if (selected && modelName.equals(AppSettings.getInstance().getSelectedAsrModel())) {
                        AppSettings.getInstance().clearSelectedAsrModel();
                        modelDialog.refreshList();
                        modelDialog.refreshModelLabel();
                        ToastUtils.display(2, "\u5df2\u53d6\u6d88\u9009\u62e9");
                    } else if (AsrModelManager.isDownloading(modelName)) {
                        ToastUtils.display(2, "\u6b63\u5728\u4e0b\u8f7d\u2026");
                    } else if (AsrModelManager.isQueued(modelName)) {
                        ToastUtils.display(2, "\u6392\u961f\u7b49\u5f85\u4e2d\u2026");
                    } else if (!AsrModelManager.isReadyCached(App.instance, modelName)) {
                        ToastUtils.display(2, "\u8bf7\u5148\u4e0b\u8f7d\u8be5\u6a21\u578b");
                    } else {
                        modelDialog.useModel(modelName);
                    }
                }
                // The post runs whether or not the model dialog exists. It hands binder, the
                // clicked view and the row's ChannelItemData to a deferred task with kind 10.
                view.post(new androidx.emoji2.text.j_2(binder, view, (ChannelItemData) data, 10));
                break;
        }
    }
}
