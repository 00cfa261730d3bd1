package com.nagasoft.player;

import android.graphics.Bitmap;
import app.bridge.MultiHandler;
import app.nodejs.HashUtils;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e6u6e6u6e0u6e2 {

    // Context cannot tell which call; the QR code of the phone-control address gives the image its job.
    public static Bitmap _ۧۦۤۢ() {
        return HashUtils.encodeToBitmap(300, 300, MultiHandler.getInstance().getUrl());
    }
}
