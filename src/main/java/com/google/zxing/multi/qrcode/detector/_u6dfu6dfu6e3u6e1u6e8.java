package com.google.zxing.multi.qrcode.detector;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6dfu6e3u6e1u6e8 {

    public static NetworkInfo _ۣ۟۟ۡۢ(Object manager) {
        return ((ConnectivityManager) manager).getActiveNetworkInfo();
    }
}
