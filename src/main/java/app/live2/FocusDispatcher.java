/*
 * Forwards focus changes on AddressListDialog views to updateTabs. Every mode, including unknown
 * ones, makes the same call, and neither the view nor hasFocus is examined, so the tabs are
 * refreshed both when focus is gained and when it is lost.
 */
package app.live2;

import android.view.View;

import dialog.AddressListDialog;

/**
 * 焦点变化转发：各模式下都让 owner 刷新标签.
 */
public final class FocusDispatcher implements View.OnFocusChangeListener {

    public final int mode;
    public final AddressListDialog owner;

    public FocusDispatcher(AddressListDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (mode) {
            case 0:
                owner.updateTabs();
                return;
            case 1:
                owner.updateTabs();
                return;
            case 2:
                owner.updateTabs();
                return;
            case 3:
                owner.updateTabs();
                return;
            default:
                owner.updateTabs();
                return;
        }
    }
}
