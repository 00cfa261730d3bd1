package com.github.tvbox.osc.base;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.adapter.LiveSettingGroupAdapter;

/**
 * Field access of the settings group list.
 */
public class AdapterFields {

    public static LivePlayActivity getActivity(Object adapter) {
        return ((LiveSettingGroupAdapter) adapter).activity;
    }
}
