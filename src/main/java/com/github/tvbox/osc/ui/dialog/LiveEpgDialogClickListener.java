package com.github.tvbox.osc.ui.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.live.Setting;

import app.bridge.MultiHandler;

/**
 * Views of LiveEpgDialog: kind 0 steps the EPG cache choice shown as the title, 1 the EPG show type
 * shown as the subtitle, 2 clears the inputs and leaves edit mode, 3 opens the phone-control page.
 */
public class LiveEpgDialogClickListener implements View.OnClickListener {
    public final LiveEpgDialog dialog;
    public final int kind;

    public LiveEpgDialogClickListener(LiveEpgDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Setting setting = Setting.get();
        switch (kind) {
            case 0:
                Setting.put("epg_cache_select", (setting.getEpgCacheSelect() + 1) % dialog.tabs.size());
                dialog.updateTitle();
                return;
            case 1:
                Setting.put("epg_show_type", (setting.getEpgShowType() + 1) % dialog.categories.size());
                dialog.updateSubtitle();
                return;
            case 2:
                dialog.sourceInput.setText("");
                dialog.keywordInput.setText("");
                dialog.listAdapter.editing = false;
                return;
            default:
                String url = MultiHandler.getInstance().getUrl();
                try {
                    dialog.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    LivePlayActivity.showToast(0, url);
                }
        }
    }
}
