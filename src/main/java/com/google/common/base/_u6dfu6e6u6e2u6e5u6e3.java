package com.google.common.base;

import app.live2.ChannelPopup;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e6u6e2u6e5u6e3 {

    /** The settings popup's display mode, which decides how the focused rows are styled. */
    public static int _ۢ۟ۧۦ() {
        return ChannelPopup.displayMode;
    }
}
