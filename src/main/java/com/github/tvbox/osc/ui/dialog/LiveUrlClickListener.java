/*
 * Drives the live-source dialog from its buttons. A save trims both fields, rejects an empty
 * address with a toast and uses the address as the name when the name is blank. It then rewrites
 * the long-clicked item or passes a new item to addAddressItem. Any kind above 1 opens the
 * MultiHandler URL.
 */
package com.github.tvbox.osc.ui.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.profileinstaller.u6e6u6e8u6e6u6e5;

import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.adapter.LiveUrlDialogListAdapter;
import com.github.tvbox.osc.ui.tv.live.Setting;

import app.bridge.MultiHandler;

/**
 * Buttons of LiveUrlDialog: kind 0 saves the inputs as a live-source address (the long-clicked one is
 * edited in place), 1 clears the inputs and leaves edit mode, 2 opens the phone-control page.
 */
public class LiveUrlClickListener implements View.OnClickListener {
    public final LiveUrlDialog dialog;
    public final int kind;

    public LiveUrlClickListener(LiveUrlDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        LiveUrlDialogListAdapter adapter = dialog.listAdapter;
        if (kind == 0) {
            String name = dialog.nameEdit.getText().toString().trim();
            String value = dialog.urlEdit.getText().toString().trim();
            if (value.isEmpty()) {
                LivePlayActivity.showToast(2, "请输入内容后保存");
                return;
            }
            if (name.isEmpty()) {
                name = value;
            }
            // Edits only while changed is set and the item is still in addressList; if the item
            // was removed after the long click, a new one is added instead.
            AddressItem edited = adapter.changed ? adapter.editingItem : null;
            if (edited != null && dialog.addressList.contains(edited)) {
                edited.setLiveUrlName(name);
                edited.setLiveUrl(value);
                // Clearing changed first makes the next save add rather than overwrite the same
                // item.
                adapter.changed = false;
                adapter.notifyDataSetChanged();
                // The item was mutated in place, so the whole list is stored again under a key
                // read from the dialog's string table.
                Setting.put(u6e6u6e8u6e6u6e5._ۣۣ۟ۧ۠(LiveUrlDialog.stringTable(), 68, 13, 2454), dialog.addressList);
            } else {
                AddressItem item = new AddressItem();
                item.setLiveUrlName(name);
                item.setLiveUrl(value);
                dialog.addAddressItem(item);
            }
            // The fields are emptied only after a successful save; an empty address keeps what was
            // typed.
            dialog.nameEdit.setText("");
            dialog.urlEdit.setText("");
            return;
        }
        if (kind == 1) {
            dialog.nameEdit.setText("");
            dialog.urlEdit.setText("");
            adapter.changed = false;
            return;
        }
        // Kind 2 and any higher kind reach this point; a failed launch shows the URL as a toast.
        String url = MultiHandler.getInstance().getUrl();
        try {
            dialog.playActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            LivePlayActivity.showToast(0, url);
        }
    }
}
