/*
 * Returns, as its selection list's current choice, the value EpgSettingAccess.getEpgShowType reads
 * from the setting object, and leaves selection handling to BaseSelectionAdapter.
 */
package com.github.tvbox.osc.ui.adapter;

import androidx.media3.common.util.UnstableApi;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.BaseSelectionAdapter;

import epg.EpgSettingAccess;

import java.util.ArrayList;

import settings.SettingAccess;

@UnstableApi
public class EpgShowTypeDialogAdapter extends BaseSelectionAdapter {
    public EpgShowTypeDialogAdapter(LivePlayActivity activity, ArrayList items) {
        super(activity, items);
    }

    @Override
    public final int getItemLayoutId() {
        return EpgSettingAccess.getEpgShowType(SettingAccess.getSetting());
    }
}
