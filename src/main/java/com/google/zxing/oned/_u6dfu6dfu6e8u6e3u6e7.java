package com.google.zxing.oned;

import android.widget.PopupWindow;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6dfu6e8u6e3u6e7 {

    public static void _ۣۣۧۤ(Object popup) {
        ((PopupWindow) popup).dismiss();
    }
}
