package com.tencent.smtt.export.external.interfaces;

import android.app.Activity;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e1u6e3u6e5u6e1 {

    // Chosen as the hide action: sends the task to the back, a non-zero flag meaning "also when not root".
    public static void _ۣ۟ۢ۟۟(Object activity, int flag) {
        ((Activity) activity).moveTaskToBack(flag != 0);
    }
}
