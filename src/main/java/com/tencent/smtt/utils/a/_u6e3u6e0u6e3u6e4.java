package com.tencent.smtt.utils.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e3u6e0u6e3u6e4 {

    public static View _۠ۡۢ۟(Object inflater, int layoutId, Object parent, boolean attach) {
        return ((LayoutInflater) inflater).inflate(layoutId, (ViewGroup) parent, attach);
    }
}
