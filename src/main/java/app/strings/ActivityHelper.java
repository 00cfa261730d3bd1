/*
 * Provides static helpers that decode text by XOR, either from pairs of hex characters or from a
 * slice of a short array, plus wrappers that take an untyped Object, cast it to a concrete type
 * and read or call one member. Each wrapper first asks a static method of another class for an
 * int. Only when that int has the required sign does the wrapper cast and call; otherwise it
 * returns false, 0 or null. The wrappers share no state with each other.
 */
package app.strings;

import app.binary.AppUtils;

import app.guard.AppGuard;

import android.util.DisplayMetrics;

import androidx.leanback.transition.u6e6u6e2u6e4u6e1;

import app.keys.KeyTable;

import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.activity.LoginActivity;

import j$.util.function._u6dfu6e3u6dfu6e2u6df;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import app.media4.PlayerConfigs;

public class ActivityHelper {

    public static int mask() {
        // Recomputed on every call, so a change to KeyTable.key shows up at once.
        return 0x02e9 ^ KeyTable.key;
    }

    // Decodes hex text XOR-ed with a key made of random digits
    public static String decodeHexText(String hex) {
        String k1 = "";
        String j = "";
        // j ends up as the fifteen digits 0 to e with no f. k1 gets one number per k, each being k
        // XOR a digit from 0 to 9. It is therefore at least 15 characters long, and longer when a
        // result reaches 10 to 15.
        for (int k = 0; k < 15; k++) {
            j += Integer.toHexString(k);
            k1 += (k ^ (int) (Math.random() * 10));
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hex.length() / 2);
        for (int i = 0; i < hex.length(); i += 2) {
            // Each pair of characters becomes one byte from their positions in j, so "4a" gives
            // 4<<4|10 = 74. An odd length throws StringIndexOutOfBoundsException, and a character
            // missing from j gives index -1, of which write keeps only the low eight bits.
            baos.write(j.indexOf(hex.charAt(i)) << 4 | j.indexOf(hex.charAt(i + 1)));
        }
        byte[] res = baos.toByteArray();
        int b = res.length;
        int d = k1.length();
        for (int i = 0; i < b; i++) {
            // Key characters are ASCII digits, so each byte is XOR-ed with a value from 48 to 57,
            // cycling through k1.
            res[i] = (byte) (res[i] ^ k1.charAt(i % d));
        }
        // The bytes are read with the platform default charset.
        return new String(res);
    }

    public static String decodeShorts(short[] d, int k, int l, int m) {
        char[] r = new char[l];
        for (int i = 0; i < l; i++) {
            // Reads l entries starting at index k, so d = {0, 0x41}, k = 1, l = 1, m = 0 gives
            // "A".
            r[i] = (char) (d[i + k] ^ m);
        }
        return new String(r);
    }

    public static int offset = 259;

    public static boolean isPlaybackActive(Object o) {
        int a = u6e6u6e2u6e4u6e1._۟۟۠ۧ۟();
        // A non-negative a leads to the cast, and an argument that is not a LivePlayActivity then
        // throws ClassCastException.
        if (a >= 0) {
            return ((LivePlayActivity) o).isPlaybackActive();
        }
        return false;
    }

    public static int hashOf(Object o) {
        return o.hashCode();
    }

    public static String formatOf(Object o) {
        int a = androidx.core._u6e8u6e0u6e4u6e3._۟ۥۢۨۦ();
        if (a > 0) {
            return ((AddressItem) o).getFormat();
        }
        return null;
    }

    public static int widthOf(Object o) {
        int b = org.fourthline.cling.support.model.dlna.types._u6e1u6e6u6e1u6e2.ۦۣ۠ۧ();
        // Unlike the other wrappers, this one reads widthPixels only when b is negative.
        if (b < 0) {
            return ((DisplayMetrics) o).widthPixels;
        }
        return 0;
    }

    public static boolean fileExists(Object o) {
        int g = AppUtils.state();
        if (g >= 0) {
            return LoginActivity.fileExists((String) o);
        } else {
            return false;
        }
    }

    public static String removePrefix(Object s, Object prefix, Object suffix) {
        int f = AppGuard.state();
        // f must be strictly positive before the three arguments are cast to String.
        if (f > 0) {
            return PlayerConfigs.relativizePath((String) s, (String) prefix, (String) suffix);
        }
        return null;
    }

    public static boolean flagOf(Object a) {
        int e = _u6dfu6e3u6dfu6e2u6df._ۢ۠ۨ۟();
        if (e < 0) {
            return ((androidx.fragment.app.FragmentTransaction) a).isAddToBackStackAllowed();
        }
        return false;
    }

    public static AtomicInteger counterOf(Object presenter) {
        int c = android.support.v4.app._u6e1u6e2u6e3u6e3._۠ۢ۠ۥ();
        if (c > 0) {
            return ((LivePlayActivity) presenter).counter;
        }
        return null;
    }

    public static int level = 0;
}
