package com.google.gson.internal;

import com.github.tvbox.osc.ui.tv.live.BackGroundDrawableUtil;
import android.graphics.drawable.GradientDrawable;
import java.util.HashMap;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6dfu6e4u6e6u6df {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String ۥۣۧۥ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static GradientDrawable _ۧ۟ۥۦ() {
        return BackGroundDrawableUtil.bgDrawable12;
    }

    public static HashMap _ۣ۟۠ۤۦ() {
        return LivePlayActivity.epgData;
    }
}
