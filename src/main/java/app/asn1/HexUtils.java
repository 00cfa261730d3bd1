/*
 * Static helpers: XOR-decoding shorts into text, parsing a two-characters-per-byte string and
 * XOR-ing its bytes with per-call random noise, a mask XOR-ed with ViewUtils.seed, and wrappers
 * that read a LivePlayActivity flag, ask FocusHandler about focus, or return a ScriptDebugDialog's
 * activity, each only when its external check allows.
 */
package app.asn1;

import app.io.MiscUtils;

import app.ui.ViewUtils;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import gate.IndexGate;

import java.io.ByteArrayOutputStream;

import org.fourthline.cling.support.avtransport.callback.u6e6u6e1u6e1u6e0;

import app.live2.FocusHandler;
import app.live2.ScriptDebugDialog;

public class HexUtils {
    public static int radixRange = 256;
    public static String decodeChars(short[] buffer, int offset, int count, int key) {
        char[] out = new char[count];
        // Each entry is XOR-ed with key and narrowed to a char; e.g. 0x43 with key 0x02 gives 'A'.
        for (int i = 0; i < count; i++) out[i] = (char)(buffer[offset + i] ^ key);
        return new String(out);
    }

    public static String unscramble(String in) {
        String key = "", noise = "", out = "";

        // key becomes the hex digits of 0 through 14; noise joins each index XOR a random 0–9 as
        // decimal text, and because those values run from 0 to 15, noise has a different length
        // from call to call.
        for (int i = 0; i < 15; i++) {
            key   += Integer.toHexString(i);
            noise += i ^ (int)(10 * Math.random());
        }

        while (key.length() > 0) {
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(in.length() / 2);
        // Each character pair becomes one byte, the first character giving the high nibble by its
        // position in key.
        for (int i = 0; i < in.length(); i += 2) {
            baos.write((key.indexOf(in.charAt(i)) << 4) | key.indexOf(in.charAt(i + 1)));
        }

        byte[] bytes = baos.toByteArray();
        // Runs from the last byte down so that index i-1 covers every byte; e.g. three bytes are
        // XOR-ed with noise characters 2, 1 and 0.
        for (int i = bytes.length; i > 0; i--) {
            bytes[i - 1] ^= noise.charAt((i - 1) % noise.length());
        }
        out = new String(bytes);
        return out;
    }

    /**
     * The result follows ViewUtils.seed, so it changes whenever that shared seed changes.
     */
    public static int flagConstant() { return 0x14c ^ ViewUtils.seed; }
    public static int hashOf(Object o) { return o.hashCode(); }
    /**
     * The active field is read only when MiscUtils.computeFlag() is positive; otherwise false is
     * returned without a cast, so a wrong argument type throws only on the positive path.
     */
    public static boolean checkFlag(Object activity) {
        if (MiscUtils.computeFlag() > 0) {
            return ((LivePlayActivity)activity).active;
        }
        return false;

    }
    public static boolean matchesIndex(int first, int second) {
        // FocusHandler.canFocus is consulted only while IndexGate.isPositive() is above zero; any
        // other result gives false.
        if (IndexGate.isPositive() > 0) {
            return FocusHandler.canFocus(first, second);
        }
        return false;


    }
    /**
     * Returns null whenever the gate is positive. Otherwise the argument must be a
     * ScriptDebugDialog.
     */
    public static LivePlayActivity activityOf(Object dialog) {
        if (u6e6u6e1u6e1u6e0._۠۠ۢۡ() > 0) {
            return null;
        }
        return ((ScriptDebugDialog)dialog).activity;
    }

    public static int level = 1;
}
