/*
 * A selection adapter for the live player whose getItemLayoutId returns
 * NavBarSettings.selectedIndex for the shared ConfigHolder. Row handling comes from
 * BaseSelectionAdapter.
 */
package com.github.tvbox.osc.ui.adapter;

import navbar.NavBarSettings;

import androidx.media3.common.util.UnstableApi;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.BaseSelectionAdapter;

import java.util.ArrayList;

import config.ConfigHolder;

@UnstableApi
public class ShowNavBarDialogAdapter extends BaseSelectionAdapter {

    public ShowNavBarDialogAdapter(LivePlayActivity activity, ArrayList<String> data) {
        super(activity, data);
    }
    
    @Override
    public final int getItemLayoutId() {
        // The value is fetched again each time rather than stored.
        return NavBarSettings.selectedIndex(ConfigHolder.instance());
    }
}
