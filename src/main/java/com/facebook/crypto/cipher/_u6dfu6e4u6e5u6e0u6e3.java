package com.facebook.crypto.cipher;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e4u6e5u6e0u6e3 {

    public static Drawable _۠۠۠ۢ(Object context, int id) {
        return ((Context) context).getDrawable(id);
    }
}
