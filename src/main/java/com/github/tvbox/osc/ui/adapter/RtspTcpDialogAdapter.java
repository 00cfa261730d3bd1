/*
 * A selection adapter for the live player whose getItemLayoutId reports RtspSettings.selectedIndex
 * for the shared ConfigHolder. All list handling is left to BaseSelectionAdapter.
 */
package com.github.tvbox.osc.ui.adapter;

import rtsp.RtspSettings;

import androidx.media3.common.util.UnstableApi;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.BaseSelectionAdapter;

import java.util.ArrayList;

import config.ConfigHolder;

@UnstableApi
public class RtspTcpDialogAdapter extends BaseSelectionAdapter {

    public RtspTcpDialogAdapter(LivePlayActivity activity, ArrayList<String> data) {
        super(activity, data);
    }
    
    @Override
    public final int getItemLayoutId() {
        // The index is queried on every call rather than cached in a field.
        return RtspSettings.selectedIndex(ConfigHolder.instance());
    }
}
