/*
 * Handles the three buttons of HeadersDialog by kind. Kind 0 validates the inputs like the
 * user-agent dialog: an empty value is refused, an empty name becomes the value, and the
 * long-clicked preset is edited in place and saved to Setting when it is still listed, otherwise a
 * new one is added. Kind 1 clears both inputs and ends edit mode. Any other kind opens the URL
 * from MultiHandler in a viewer activity.
 */
package com.github.tvbox.osc.ui.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.adapter.HeadersDialogAdapter;
import com.github.tvbox.osc.ui.tv.live.Setting;
import com.google.gson.reflect._u6dfu6e4u6dfu6e2u6e4;

import app.bridge.MultiHandler;

/**
 * Buttons of HeadersDialog: kind 0 saves the inputs as a header preset (the long-clicked one is
 * edited in place), 1 clears the inputs and leaves edit mode, 2 opens the phone-control page.
 */
public class HeadersDialogClickListener implements View.OnClickListener {
    public final HeadersDialog dialog;
    public final int kind;

    public HeadersDialogClickListener(HeadersDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        HeadersDialogAdapter adapter = dialog.headersAdapter;
        if (kind == 0) {
            String name = dialog.headerNameInput.getText().toString().trim();
            String value = dialog.headerValueInput.getText().toString().trim();
            // An empty value shows a toast and saves nothing.
            if (value.isEmpty()) {
                LivePlayActivity.showToast(2, "请输入内容后保存");
                return;
            }
            if (name.isEmpty()) {
                name = value;
            }
            // Edit in place only when a long click armed it and the item has not since been
            // removed from headers.
            AddressItem edited = adapter.hasLongClicked ? adapter.selectedItem : null;
            if (edited != null && dialog.headers.contains(edited)) {
                edited.setLiveUrlName(name);
                edited.setLiveUrl(value);
                // Cleared so that the next save adds a new preset.
                adapter.hasLongClicked = false;
                adapter.notifyDataSetChanged();
                // Writes the whole list under a key read from the dialog's string table.
                Setting.put(_u6dfu6e4u6dfu6e2u6e4._ۣۢۤۢ(HeadersDialog.getEncodedData(), 104, 17, 3037), dialog.headers);
            } else {
                AddressItem item = new AddressItem();
                item.setLiveUrlName(name);
                item.setLiveUrl(value);
                dialog.addAddress(item);
            }
            // The inputs are emptied whether the preset was edited or added.
            dialog.headerNameInput.setText("");
            dialog.headerValueInput.setText("");
            return;
        }
        if (kind == 1) {
            dialog.headerNameInput.setText("");
            dialog.headerValueInput.setText("");
            // Drops edit mode, so the next save adds a preset even if one was loaded.
            adapter.hasLongClicked = false;
            return;
        }
        String url = MultiHandler.getInstance().getUrl();
        try {
            dialog.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            LivePlayActivity.showToast(0, url);
        }
    }
}
