package com.kingja.loadsir.callback;

import androidx.media3.common.util.UnstableApi;
import com.github.tvbox.osc.ui.adapter.LiveEpgAdapter;
import com.github.tvbox.osc.ui.dialog.ChannelDialog;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6e0u6e1u6df {

    /** The program list of the screen's channel dialog. */
    @UnstableApi
    public static LiveEpgAdapter ۥۥۣۧ(Object activity) {
        ChannelDialog dialog = ChannelDialog.current;
        return dialog == null ? null : dialog.getEpgAdapter();
    }
}
