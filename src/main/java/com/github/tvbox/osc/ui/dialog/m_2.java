/*
 * Drives the header-preset dialog. Its save path trims both inputs, refuses an empty value with a
 * toast and uses the value as the name when the name is blank. It then either rewrites the
 * long-clicked preset or passes a new AddressItem to addAddress. Kind 1 resets the form; any other
 * kind opens the MultiHandler URL.
 */
package com.github.tvbox.osc.ui.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.util._u6dfu6e1u6e7u6e2u6e1;

import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.adapter.LiveHeadersDialogAdapter;
import com.github.tvbox.osc.ui.tv.live.Setting;

import app.bridge.MultiHandler;

/**
 * Buttons of LiveHeadersDialog: kind 0 saves the inputs as a header preset (the long-clicked one is
 * edited in place), 1 clears the inputs and leaves edit mode, 2 opens the phone-control page.
 */
public class m_2 implements View.OnClickListener {
    public final LiveHeadersDialog dialog;
    public final int kind;

    public m_2(LiveHeadersDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        LiveHeadersDialogAdapter adapter = dialog.adapter;
        if (kind == 0) {
            String name = dialog.nameInput.getText().toString().trim();
            String value = dialog.valueInput.getText().toString().trim();
            if (value.isEmpty()) {
                LivePlayActivity.showToast(2, "请输入内容后保存");
                return;
            }
            if (name.isEmpty()) {
                name = value;
            }
            // notifyTag marks edit mode; the item is rewritten only while it is still in headers,
            // otherwise a new preset is added.
            AddressItem edited = adapter.notifyTag ? adapter.editingItem : null;
            if (edited != null && dialog.headers.contains(edited)) {
                edited.setLiveUrlName(name);
                edited.setLiveUrl(value);
                // Leaving edit mode first makes the next save add instead of overwrite.
                adapter.notifyTag = false;
                adapter.notifyDataSetChanged();
                // The mutated list is stored whole again under a key read from the dialog's string
                // table.
                Setting.put(_u6dfu6e1u6e7u6e2u6e1._ۣۣۤۡ(LiveHeadersDialog.encodedStrings(), 104, 17, 1370), dialog.headers);
            } else {
                AddressItem item = new AddressItem();
                item.setLiveUrlName(name);
                item.setLiveUrl(value);
                dialog.addAddress(item);
            }
            dialog.nameInput.setText("");
            dialog.valueInput.setText("");
            return;
        }
        if (kind == 1) {
            dialog.nameInput.setText("");
            dialog.valueInput.setText("");
            adapter.notifyTag = false;
            return;
        }
        // Kinds 2 and higher land here; if the launch fails, the URL is toasted.
        String url = MultiHandler.getInstance().getUrl();
        try {
            dialog.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            LivePlayActivity.showToast(0, url);
        }
    }
}
