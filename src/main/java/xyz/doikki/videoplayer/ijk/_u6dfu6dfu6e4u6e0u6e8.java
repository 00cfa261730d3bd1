package xyz.doikki.videoplayer.ijk;

import android.net.NetworkCapabilities;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6dfu6e4u6e0u6e8 {

    /**
     * Returns raw[offset] through raw[offset + length - 1] as chars, undecoded; key is not applied.
     */
    public static String ۦۥ۟ۤ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static boolean _۟ۡۡ۟ۧ(Object capabilities, int transport) {
        return ((NetworkCapabilities) capabilities).hasTransport(transport);
    }
}
