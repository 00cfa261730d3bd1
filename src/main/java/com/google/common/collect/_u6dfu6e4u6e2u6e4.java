package com.google.common.collect;

import android.graphics.Color;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e4u6e2u6e4 {

    public static int _۟ۢۨۢۨ(Object colorString) {
        return Color.parseColor((String) colorString);
    }
}
