package com.thegrizzlylabs.sardineandroid.impl;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e1u6dfu6e2u6e2 {

    public static LayoutInflater ۥۨۡ(Object context) {
        return LayoutInflater.from((Context) context);
    }
}
