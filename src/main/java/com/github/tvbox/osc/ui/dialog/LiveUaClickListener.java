/*
 * Handles the two icons of the UA dialog: kind 0 resets the form, and any other kind opens the URL
 * that MultiHandler reports.
 */
package com.github.tvbox.osc.ui.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.adapter.LiveUaDialogListAdapter;

import app.bridge.MultiHandler;

/**
 * Icons of LiveUaDialog: kind 0 clears the inputs and leaves edit mode, 1 opens the phone-control page.
 */
public class LiveUaClickListener implements View.OnClickListener {
    public final LiveUaDialog dialog;
    public final int kind;

    public LiveUaClickListener(LiveUaDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        LiveUaDialogListAdapter adapter = dialog.listAdapter;
        if (kind == 0) {
            dialog.nameEdit.setText("");
            dialog.urlEdit.setText("");
            // Leaves edit mode together with emptying the fields.
            adapter.changed = false;
            return;
        }
        String url = MultiHandler.getInstance().getUrl();
        try {
            dialog.playActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            LivePlayActivity.showToast(0, url);
        }
    }
}
