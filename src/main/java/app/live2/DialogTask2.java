/*
 * Runnable of small UI steps for an AddressListDialog, chosen by action code: 0 dismisses, 1
 * refocuses the other tab and updates the tabs, and any other code selects the current item in the
 * list and then posts code 1 to the tab view. Posting code 1 puts the tab focus in a later UI
 * pass, after the list selection.
 */
package app.live2;

import android.view.View;

import dialog.AddressListDialog;

public final class DialogTask2 implements Runnable {
    public final AddressListDialog owner;
    public final int action;

    public DialogTask2(AddressListDialog owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        AddressListDialog outer = this.owner;
        int op = this.action;
        switch (op) {
            case 0: {
                this.owner.dismiss();
                break;
            }
            case 1: {
                boolean showing = outer.isShowing();
                // Skips when the dialog is no longer showing or the tab view is missing, since the
                // posted task may run after dismissal.
                if (showing && null != outer.tabOther) {
                    View tabOther = outer.tabOther;
                    tabOther.requestFocus();
                    outer.updateTabs();
                }
                break;
            }
            default: {
                LiveViewUtils.selectSelectedItem(outer.listView, outer.items);
                View tab = outer.tabOther;
                if (tab != null) {
                    Runnable restoreTabRunner = new DialogTask2(outer, 1);
                    tab.post(restoreTabRunner);
                }
                break;
            }
        }
    }
}
