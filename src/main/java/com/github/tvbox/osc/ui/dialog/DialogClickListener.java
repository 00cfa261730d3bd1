/*
 * Saves the user-agent inputs of LiveUaDialog. An empty value shows a toast and stops, and an
 * empty name takes the value as the name. When the adapter's changed flag is set and its
 * selectedAddress is still in the dialog's list, that entry is changed in place and the list is
 * written to Setting; otherwise a new AddressItem goes through addAddressItem. Both paths clear
 * the inputs.
 */
package com.github.tvbox.osc.ui.dialog;

import android.view.View;

import androidx.room.paging._u6dfu6e4u6e0u6e6u6e5;

import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.adapter.LiveUaDialogListAdapter;
import com.github.tvbox.osc.ui.tv.live.Setting;

/**
 * Save button of LiveUaDialog (kind 1): stores the inputs as a user-agent entry; the long-clicked
 * entry is edited in place.
 */
public class DialogClickListener implements View.OnClickListener {
    public final LiveUaDialog dialog;
    public final LivePlayActivity activity;
    public final int kind;

    public DialogClickListener(LiveUaDialog dialog, LivePlayActivity activity, int kind) {
        this.dialog = dialog;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        LiveUaDialogListAdapter adapter = dialog.listAdapter;
        String name = dialog.nameEdit.getText().toString().trim();
        String value = dialog.urlEdit.getText().toString().trim();
        if (value.isEmpty()) {
            LivePlayActivity.showToast(2, "请输入内容后保存");
            return;
        }
        // For example, a value of "Mozilla/5.0" with no name is saved under the name
        // "Mozilla/5.0".
        if (name.isEmpty()) {
            name = value;
        }
        // The contains check keeps a deleted entry from being edited; the new item is added
        // instead.
        AddressItem edited = adapter.changed ? adapter.selectedAddress : null;
        if (edited != null && dialog.addressList.contains(edited)) {
            edited.setLiveUrlName(name);
            edited.setLiveUrl(value);
            // Leaving edit mode means the next save adds rather than overwrites.
            adapter.changed = false;
            adapter.notifyDataSetChanged();
            Setting.put(_u6dfu6e4u6e0u6e6u6e5._ۣۡۢ۟(LiveUaDialog.stringTable(), 52, 12, 2492), dialog.addressList);
        } else {
            AddressItem item = new AddressItem();
            item.setLiveUrlName(name);
            item.setLiveUrl(value);
            dialog.addAddressItem(item);
        }
        dialog.nameEdit.setText("");
        dialog.urlEdit.setText("");
    }
}
