package org.greenrobot.eventbus.android;

import com.github.tvbox.osc.ui.adapter.LiveSettingGroupAdapter;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e7u6e5u6e5u6e5 {

    public static LiveSettingGroupAdapter.setOnSelectListener _ۣۣ۟ۥۡ(Object adapter) {
        return ((LiveSettingGroupAdapter) adapter).onSelectListener;
    }
}
