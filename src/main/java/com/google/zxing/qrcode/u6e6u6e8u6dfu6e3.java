package com.google.zxing.qrcode;

import com.github.tvbox.osc.bean.LiveEpgDate;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class u6e6u6e8u6dfu6e3 {

    /** The upper label of a date row: its weekday, or today, tomorrow and the day after. */
    public static String _۟ۡۡ۟ۡ(Object date) {
        return ((LiveEpgDate) date).datePresented;
    }
}
