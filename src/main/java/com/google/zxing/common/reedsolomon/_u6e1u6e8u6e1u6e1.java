package com.google.zxing.common.reedsolomon;

import androidx.media3.common.util.UnstableApi;
import com.github.tvbox.osc.ui.dialog.ChannelDialog;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e1u6e8u6e1u6e1 {

    /** The EPG date focused in the channel dialog. */
    @UnstableApi
    public static int _ۣۡۧۡ() {
        return ChannelDialog.epgDateIndex;
    }
}
