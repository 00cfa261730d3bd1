package androidx.media3.extractor.jpeg;

import android.net.NetworkCapabilities;

import android.net.Network;

import android.net.ConnectivityManager;
import org.json.JSONObject;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class u6e6u6e1u6e2u6e3 {

    /**
     * Returns raw[offset] through raw[offset + length - 1] as chars, undecoded; key is not applied.
     */
    public static String _ۣۧۧۢ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static NetworkCapabilities ۦۡۢ(Object manager, Object network) {
        return ((ConnectivityManager) manager).getNetworkCapabilities((Network) network);
    }

    public static boolean _۟ۥۦ۠ۧ(Object object, Object key) {
        return ((JSONObject) object).has((String) key);
    }
}
