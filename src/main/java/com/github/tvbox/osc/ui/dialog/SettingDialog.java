package com.github.tvbox.osc.ui.dialog;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Settings dialog that may hold a popup window of its own; its list scroll listeners show it again
 * and its close task dismisses that popup.
 */
public class SettingDialog extends BaseDialog {
    public PopupWindow mPopupWindow;

    public SettingDialog(Context context) {
        super(context);
    }
}
