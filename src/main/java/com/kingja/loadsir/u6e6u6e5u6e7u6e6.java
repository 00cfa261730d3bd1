package com.kingja.loadsir;

import com.github.tvbox.osc.bean.LiveGroupPath;
import android.net.Uri;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class u6e6u6e5u6e7u6e6 {

    public static void ۦۨ۠ۧ(Object path, Object value) {
        ((LiveGroupPath) path).path = (String) value;
    }

    public static Uri _۠ۤۥۧ(Object text) {
        return Uri.parse((String) text);
    }
}
