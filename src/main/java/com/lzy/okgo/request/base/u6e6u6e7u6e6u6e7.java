package com.lzy.okgo.request.base;

import com.github.tvbox.osc.ui.tv.live.AppPathName;
import androidx.leanback.graphics._u6dfu6e6u6dfu6e5u6e1;
import com.github.tvbox.osc.base.App;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class u6e6u6e7u6e6u6e7 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _۟ۡۡۥۤ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static String _ۣ۟۟ۤۡ() {
        return AppPathName.liveUrlPath;
    }

    /** Reads an asset of the app as text. */
    public static String _ۨۦ۠ۤ(Object assetName) {
        return _u6dfu6e6u6dfu6e5u6e1._ۨۨ۠ۤ(App.instance, assetName);
    }
}
