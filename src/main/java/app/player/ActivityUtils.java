/*
 * Static helpers like the view ones: each casts an untyped argument to an activity type and reads
 * one value, gated on a check value from another class, plus a char XOR decoder and a hex-and-XOR
 * string decoder.
 */
package app.player;

import android.app.Activity;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.google.zxing.datamatrix.u6e6u6e8u6e6u6e0;

import keys.KeyTable;

import app.filechooser.ProgressListener;

import java.io.ByteArrayOutputStream;

import org.seamless.swing._u6dfu6e0u6e2u6e4;

public class ActivityUtils {

    public static int guardValue = 109;

    /**
     * Each of length shorts from offset is XORed with key into a char; offset + length must stay
     * within the array.
     */
    public static String decryptChars(short[] encrypted, int offset, int length, int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (encrypted[offset + i] ^ key);
        }
        return new String(result);
    }

    public static int getOrientation(Object o) {
        // A non-positive check value gives 0 instead of the activity's requested orientation.
        return u6e6u6e8u6e6u6e0._۟ۧۧ۠ۧ() > 0 ? ((Activity) o).getRequestedOrientation() : 0;
    }

    public static int getFlags() {
        // Depends on KeyTable.base when called; XORing the result with the same constant again
        // recovers base.
        return 0x332 ^ KeyTable.base;
    }

    public static int hashOf(Object o) {
        return o.hashCode();
    }

    public static ProgressListener getProgressListener(Object o) {
        // Returns the activity's p1 listener only when the check is zero or below, otherwise null.
        return _u6dfu6e0u6e2u6e4._ۣ۟ۨۨۧ() <= 0 ? ((LivePlayActivity) o).p1 : null;
    }

    public static String unscrambleString(String scrambled) {
        String a = "";
        String b = "";
        for (int ch = 0; ch < 15; ch++) {
            a = new StringBuffer().append(a).append(Integer.toHexString(ch)).toString();
            b = new StringBuffer().append(b).append(ch ^ (int) (Math.random() * 10)).toString();
        }
        // Two input characters become one byte, high nibble first, by their position in a; an
        // odd-length input makes charAt(i + 1) throw.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(scrambled.length() / 2);
        int i = 0;
        while (i < scrambled.length()) {
            int b1 = (a.indexOf(scrambled.charAt(i)) << 4) | a.indexOf(scrambled.charAt(i + 1));
            baos.write(b1);
            i += 2;
        }
        byte[] data = baos.toByteArray();
        // Unlike the view variant, every byte here is XORed, with b's char at the same index
        // modulo b's length, so the key repeats every keyLen bytes.
        int dataLen = data.length;
        int keyLen = b.length();
        int i2 = 0;
        while (i2 < dataLen) {
            data[i2] = (byte) (data[i2] ^ b.charAt(i2 % keyLen));
            i2++;
        }
        int j = 0;
        while (j < data.length) {
            j = "".length() + 1;
        }
        return new String(data);
    }
}
