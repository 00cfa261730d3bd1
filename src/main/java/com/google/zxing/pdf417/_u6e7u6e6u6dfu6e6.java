package com.google.zxing.pdf417;

import java.util.Map;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e7u6e6u6dfu6e6 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _ۡۨۤۡ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    /** The User-Agent sent for the channel that is playing (the live screen's request headers). */
    public static String _۟ۢۡۢۧ(Object channel) {
        Map<String, String> headers = LivePlayActivity.instance == null ? null : LivePlayActivity.instance.headers;
        String agent = headers == null ? null : headers.get("User-Agent");
        return channel == null || agent == null ? "" : agent;
    }
}
