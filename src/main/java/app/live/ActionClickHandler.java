/*
 * Handles clicks on the action buttons of an ASR model row, and sends each click to the
 * AsrModelDialog held by the owning ChannelItemBinder. Kind 0 toggles the model's state: it
 * cancels a download that is running or queued, switches a cached model on or off, or queues an
 * uncached model for download. Any other kind opens a delete confirmation popup. The popup's
 * buttons report back to the same AsrModelDialog, which reads the file name stored in
 * pendingModel. If the dialog is null, a click does nothing.
 */
package app.live;

import android.view.View;
import android.widget.TextView;

import app.asr.AsrModelManager;
import app.asr.UrlMirrors;
import app.live2.AsrModelDialog;
import app.live2.ImmersiveDialog;
import app.media4.SubtitleUtil;
import app.nodejs.AppSettings;
import app.nodejs.ToastUtils;
import com.github.tvbox.osc.base.App;
import com.orhanobut.hawk.Hawk;

/**
 * One instance is bound per button, and kind selects which of the two behaviours onClick runs.
 */
public final class ActionClickHandler implements View.OnClickListener {
    public final ChannelItemBinder owner;
    public final String fileName;
    public final int kind;

    public ActionClickHandler(ChannelItemBinder owner, String fileName, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.fileName = fileName;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is read at click time rather than captured at construction, so a row that
        // outlives its dialog does nothing.
        AsrModelDialog dialog = owner.dialog;
        String fileName = this.fileName;
        if (dialog != null) {
            switch (kind) {
                case 0: {
                    // If the model is downloading or waiting in the queue, a click cancels it and
                    // skips the use and enqueue logic below.
                    if (AsrModelManager.isDownloading(fileName) || AsrModelManager.isQueued(fileName)) {
                        dialog.cancelDownload(fileName);
                        return;
                    }
                    if (AsrModelManager.isDownloading(fileName) || AsrModelManager.isQueued(fileName)) {
                        dialog.cancelDownload(fileName);
                    } else if (AsrModelManager.isReadyCached(App.instance, fileName)) {
                        AppSettings.instance().getClass();
                        String key = "字幕识别模型";
                        // The model counts as active only when the settings key is stored in Hawk
                        // and its saved value equals this file name, so a missing key always falls
                        // through to useModel.
                        if (Hawk.contains(key) && fileName.equals(AppSettings.instance().getActiveModelKey())) {
                            // Turning the model off also hides any subtitle on screen and redraws
                            // the list and label, so the row no longer shows as in use.
                            AppSettings.instance().clearActiveModel();
                            SubtitleUtil.hideSubtitle();
                            dialog.refreshList();
                            dialog.refreshModelLabel();
                            ToastUtils.display(2, "\u5df2\u53d6\u6d88\u4f7f\u7528");
                        } else {
                            dialog.useModel(fileName);
                        }
                    } else {
                        // The model is neither downloading nor cached, so it is added to the
                        // download queue.
                        dialog.enqueueModel(fileName);
                    }
                    return;
                }
                default: {
                    // A model that is downloading, queued or not yet cached cannot be deleted, so
                    // only a toast is shown.
                    if (AsrModelManager.isDownloading(fileName) || AsrModelManager.isQueued(fileName)) {
                        ToastUtils.display(2, "\u6b63\u5728\u4e0b\u8f7d/\u6392\u961f\uff0c\u8bf7\u5148\u53d6\u6d88");
                    } else if (!AsrModelManager.isReadyCached(App.instance, fileName)) {
                        ToastUtils.display(2, "\u5c1a\u672a\u4e0b\u8f7d");
                    } else {
                        // The file name to delete is stored on the dialog because the OK button's
                        // listener is the dialog itself, and it reads pendingModel there.
                        dialog.pendingModel = fileName;
                        // The popup is created only once and then reused. Its content view and
                        // texts are set again on each show.
                        if (dialog.pendingDialog == null) {
                            dialog.pendingDialog = new ImmersiveDialog(dialog.activity, 2131951783);
                        }
                        dialog.pendingDialog.setContentView(2131623980);
                        dialog.pendingDialog.setCanceledOnTouchOutside(true);
                        TextView title = (TextView) dialog.pendingDialog.findViewById(2131428415);
                        TextView message = (TextView) dialog.pendingDialog.findViewById(2131428076);
                        TextView ok = (TextView) dialog.pendingDialog.findViewById(2131428109);
                        TextView cancel = (TextView) dialog.pendingDialog.findViewById(2131427585);
                        title.setText("\u5220\u9664\u63d0\u793a !");
                        StringBuilder sb = new StringBuilder("\u662f\u5426\u5220\u9664 ");
                        // The message shows the display name that UrlMirrors derives, not the raw
                        // file name.
                        sb.append(UrlMirrors.displayName(fileName));
                        sb.append(" ?");
                        message.setText(sb.toString());
                        ok.setText("\u786e\u5b9a");
                        cancel.setText("\u53d6\u6d88");
                        // Focus starts on the cancel button, so a remote's select key declines the
                        // deletion unless the user moves to OK.
                        cancel.requestFocus();
                        ok.setOnClickListener(dialog);
                        cancel.setOnClickListener(dialog);
                        dialog.pendingDialog.show();
                    }
                }
            }
        }
    }
}
