/*
 * Groups small static helpers: XOR decoding of a short array into text, hash and constant
 * accessors, and thin wrappers that return a shared value or run a platform call only when a state
 * check on another helper class passes. The wrappers share no state with each other; each one asks
 * its own helper for a state and then picks between the real result and null, or between acting
 * and doing nothing.
 */
package app.binary;

import app.filter.DataHelper;
import app.items.ItemsHelper;
import app.lib.LibUtils;
import app.live.TextListAdapter;
import app.nodejs.AppConstants;
import app.process.ProcessHelper;

import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.fourthline.cling.support.shared.log.u6e6u6e4u6e5u6e8;

public class AppUtils {
    /**
     * Each of the length shorts starting at offset is XORed with key and cast to char, which keeps
     * the low 16 bits. For example, data {0x41} with key 0 gives "A". A negative length throws
     * NegativeArraySizeException, and offset + length past the array end throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String xorShortsToString(short[] data, int offset, int length, int key) {
        char[] ret = new char[length];
        for (int i = 0; i < length; i++) {
            ret[i] = (char) (data[offset + i] ^ key);
        }
        return new String(ret);
    }

    // Decodes a hex string and XORs the bytes with a randomly generated key.
    public static String unscrambleString(String enc) {
        String hexAlphabet = "";
        String xorKey = "";
        for (int i = 0; i < 15; i++) {
            hexAlphabet = hexAlphabet + Integer.toHexString(i);
            xorKey = xorKey + (((int) (Math.random() * 10.0d)) ^ i);
        }
        while (hexAlphabet.length() > 0) {
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(enc.length() / 2);
        for (int i2 = 0; i2 < enc.length(); i2 += 2) {
            baos.write((hexAlphabet.indexOf(enc.charAt(i2)) << 4) | hexAlphabet.indexOf(enc.charAt(i2 + 1)));
        }
        byte[] ret = baos.toByteArray();
        int len = ret.length;
        int keyLen = xorKey.length();
        for (int i3 = 0; i3 < len; i3++) {
            ret[i3] = (byte) (ret[i3] ^ xorKey.charAt(i3 % keyLen));
        }
        return new String(ret);
    }

    public static int hashOf(Object o) {
        // A null argument throws NullPointerException.
        return o.hashCode();
    }

    public static int magicNumber = 909;

    public static int state() {
        return 0;
    }
    public static String getValueOrNull(){
        // Callers must handle null, which is returned whenever LibUtils reports a negative state.
        if (LibUtils.getState() >= 0) {
            return AppConstants.DEFAULT_VALUE;
        } else {
            return null;
        }
    }

    public static void killProcess(int pid) {
        // The process is killed only when ProcessHelper reports zero or a negative state;
        // otherwise the call does nothing.
        if (ProcessHelper.getState() <= 0) {
            android.os.Process.killProcess(pid);
        }
    }

    public static int getFlags() {
        // The result is 565 XORed with a static field of another class, so it changes if that
        // field changes.
        return 565 ^ u6e6u6e4u6e5u6e8._ۧ۟ۢ;
    }

    public static ArrayList getItems() {
        // The shared static list itself is returned, so callers see and affect the same instance.
        // The result is null when ItemsHelper reports a positive state.
        return (ItemsHelper.getState() <= 0) ? TextListAdapter.items : null;
    }

    public static Intent createChooser(Object intent, Object title) {
        // Both arguments are cast, so an argument of the wrong type throws ClassCastException. A
        // negative maskValue result yields null.
        return (DataHelper.maskValue() >= 0) ?
                Intent.createChooser((Intent) intent, (CharSequence) title) : null;
    }

    public static int level = 0;
}
