package com.chad.library.adapter.base.listener;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e4u6dfu6e3u6e0 {

    // The owning dialog is returned when this is zero or less.
    public static int _۟ۦۣۦۡ() {
        return 0;
    }


    public static Network _۟ۥۥۢۥ(Object manager) {
        return ((ConnectivityManager) manager).getActiveNetwork();
    }
}
