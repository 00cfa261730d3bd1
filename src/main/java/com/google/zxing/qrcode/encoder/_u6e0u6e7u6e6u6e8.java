package com.google.zxing.qrcode.encoder;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6e7u6e6u6e8 {

    public static void _ۣ۠ۢۢ(Object recyclerView, int position) {
        ((RecyclerView) recyclerView).scrollToPosition(position);
    }
}
