package com.google.gson.internal.bind;

import android.view.View;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e2u6e8u6e8u6e7 {

    public static void _ۣ۟ۧۡۦ(Object view, int visibility) {
        ((View) view).setVisibility(visibility);
    }
}
