package com.github.tvbox.osc.ui.dialog;

import android.view.View;

import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.ui.adapter.GroupConfigDialogAdapter;

import java.util.ArrayList;

/**
 * Buttons of GroupConfigDialog: kind 0 saves the inputs as a channel group (the group loaded by a
 * click on its row is changed in place, otherwise a new group is added), 1 clears the inputs for a
 * new group, 2 closes the dialog.
 */
public class ActionClickListener implements View.OnClickListener {
    public final GroupConfigDialog dialog;
    public final int kind;

    public ActionClickListener(GroupConfigDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        GroupConfigDialogAdapter adapter = dialog.adapter;
        if (kind == 2) {
            dialog.dismiss();
            return;
        }
        if (kind == 1) {
            dialog.nameEdit.setText("");
            dialog.urlEdit.setText("");
            adapter.setChanged(false);
            dialog.nameEdit.requestFocus();
            return;
        }
        String name = dialog.nameEdit.getText().toString().trim();
        String url = dialog.urlEdit.getText().toString().trim();
        if (name.isEmpty()) {
            dialog.nameEdit.requestFocus();
            return;
        }
        ArrayList<LiveChannelGroup> groups = dialog.groups;
        LiveChannelGroup group = adapter.getChanged() ? adapter.getSelectedGroup() : null;
        if (group == null || !groups.contains(group)) {
            group = new LiveChannelGroup();
            group.setGroupIndex(groups.size());
            groups.add(group);
        }
        group.setGroupName(name);
        group.setGroupUrl(url);
        group.setGroupUrls(url.isEmpty() ? new String[0] : url.split("\n"));
        adapter.setChanged(false);
        adapter.notifyDataSetChanged();
        dialog.nameEdit.setText("");
        dialog.urlEdit.setText("");
    }
}
