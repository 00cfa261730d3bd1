/*
 * Reads the two text fields of the EPG dialog and turns them into an AddressItem. The trimmed
 * address is required, and a blank name falls back to the address. The adapter's editing flag and
 * its editingItem decide whether an existing entry is rewritten or a new one is handed to
 * dialog.addItem. Only the edit path writes the list to settings here.
 */
package com.github.tvbox.osc.ui.dialog;

import android.view.View;

import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.adapter.LiveEpgDialogListAdapter;
import com.github.tvbox.osc.ui.tv.live.Setting;

import strings.StringCodec;

/**
 * Save button of LiveEpgDialog (kind 0): stores the inputs as an EPG source (name, address); the
 * long-clicked source is edited in place.
 */
public class LiveEpgDialogSettingListener implements View.OnClickListener {
    public final LiveEpgDialog dialog;
    public final LivePlayActivity activity;
    public final int kind;

    public LiveEpgDialogSettingListener(LiveEpgDialog dialog, LivePlayActivity activity, int kind) {
        this.dialog = dialog;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        LiveEpgDialogListAdapter adapter = dialog.listAdapter;
        String name = dialog.sourceInput.getText().toString().trim();
        String url = dialog.keywordInput.getText().toString().trim();
        // An empty address saves nothing and moves focus to the address field; the typed text
        // stays.
        if (url.isEmpty()) {
            dialog.keywordInput.requestFocus();
            return;
        }
        if (name.isEmpty()) {
            name = url;
        }
        // Edits in place only while in edit mode and while the item is still in the list;
        // otherwise the save adds a new item.
        AddressItem edited = adapter.editing ? adapter.editingItem : null;
        if (edited != null && dialog.addresses.contains(edited)) {
            edited.setLiveUrlName(name);
            edited.setLiveUrl(url);
            adapter.editing = false;
            adapter.notifyDataSetChanged();
            // The item was changed in place, so the whole list is stored again under a key read
            // from the dialog's string table.
            Setting.put(StringCodec.decode(LiveEpgDialog.encodedStrings(), 148, 13, 3267), dialog.addresses);
        } else {
            AddressItem item = new AddressItem();
            item.setLiveUrlName(name);
            item.setLiveUrl(url);
            dialog.addItem(item);
        }
        dialog.sourceInput.setText("");
        dialog.keywordInput.setText("");
    }
}
