package info;

import com.github.tvbox.osc.bean.LiveChannelItem;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class LiveInfo {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String decode(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    /** The channel's address as the list gave it. */
    public static String getOriginal(Object channel) {
        return channel == null ? null : ((LiveChannelItem) channel).getUrl();
    }
}
