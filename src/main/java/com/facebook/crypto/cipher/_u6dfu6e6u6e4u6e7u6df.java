package com.facebook.crypto.cipher;

import com.github.tvbox.osc.ui.dialog.ChannelDialog;
import com.github.tvbox.osc.ui.tv.live.AppPathName;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e6u6e4u6e7u6df {

    // The guarded path is taken when this is below 0.
    public static int _۟ۥۤۦۨ() {
        return -1;
    }

    public static String[] _۠ۢ۠ۧ() {
        return AppPathName.storageRoots;
    }

    /** The group that plays in the channel dialog. */
    public static int _ۢۦۤۦ() {
        return ChannelDialog.playingGroupIndex;
    }
}
