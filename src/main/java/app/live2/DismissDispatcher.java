/*
 * One dismiss listener serving three dialog kinds, selected by the mode given at construction.
 * Mode 0 saves the FCC settings. Mode 1 stops the ASR model dialog's animation and removes that
 * dialog's token from the manager's shared listener collection when a token exists. Every other
 * mode calls the options dialog's onDismissed. The target is cast according to mode, so the mode
 * and the dialog type must match, or a ClassCastException follows.
 */
package app.live2;

import android.app.Dialog;
import android.content.DialogInterface;

import java.util.Set;

import app.asr.AsrModelManager;

/**
 * 弹窗关闭时的回调分发
 */
public final class DismissDispatcher implements DialogInterface.OnDismissListener {
    public final int index;
    public final Dialog target;

    public DismissDispatcher(Dialog target, int mode) {
        this.index = mode;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Dialog target = this.target;
        switch (index) {
            case 0:
                ((FccSettingsDialog) target).saveSettings();
                return;
            case 1: {
                AsrModelDialog speechDialog = (AsrModelDialog) target;
                speechDialog.stopAnimation(true);
                DialogToken listener = speechDialog.dialogToken;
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
