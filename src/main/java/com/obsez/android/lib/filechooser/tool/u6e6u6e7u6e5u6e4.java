package com.obsez.android.lib.filechooser.tool;

import com.github.tvbox.osc.ui.dialog.LiveEpgDialog;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class u6e6u6e7u6e5u6e4 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _۟ۦۦۦۡ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static LiveEpgDialog _۟ۡۤۨ۟(Object activity) {
        return ((LivePlayActivity) activity).getLiveEpgDialog();
    }
}
