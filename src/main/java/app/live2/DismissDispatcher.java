package app.live2;

import android.content.DialogInterface;

import java.util.Set;

import app.asr.AsrModelManager;

/**
 * 弹窗关闭时的回调分发
 */
public final class DismissDispatcher implements DialogInterface.OnDismissListener {
    public final int index;
    public final BaseDialog target;

    public DismissDispatcher(BaseDialog target, int mode) {
        this.index = mode;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        BaseDialog target = this.target;
        switch (index) {
            // Mode 0 persists the FCC modes on dismiss, so closing the dialog still keeps changes.
            case 0:
                ((FccSettingsDialog) target).saveModes();
                return;
            case 1: {
                SpeechSubtitleDialog speechDialog = (SpeechSubtitleDialog) target;
                // Speech resources are released first. The listener is then removed so
                // AsrModelManager stops calling into a closed dialog.
                speechDialog.release(true);
                AsrModelListener listener = speechDialog.modelListener;
                if (listener != null) {
                    AsrModelManager.listeners.remove(listener);
                } else {
                    Set readyModels = AsrModelManager.readyModels;
                }
                return;
            }
            default:
                ((OptionsDialog) target).onDismissed();
                return;
        }
    }
}
