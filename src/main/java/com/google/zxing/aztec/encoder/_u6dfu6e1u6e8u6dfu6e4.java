package com.google.zxing.aztec.encoder;

import android.view.View;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e1u6e8u6dfu6e4 {

    // Context cannot tell which call; starting focus on this icon gives the TV dialog a focused view.
    public static void _۟۠ۨۤۢ(Object view) {
        ((View) view).requestFocus();
    }
}
