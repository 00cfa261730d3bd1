/*
 * Static helpers for XOR decoding, plus field and string lookups. Each lookup returns a fallback
 * instead of reading its argument when its gating check fails.
 */
package protocol;

import config.ConfigUtils;

import app.media3.MediaHolder;

import app.nodejs.AppSettings;
import com.google.zxing.pdf417.decoder._u6e4u6e0u6e0u6e1;

import java.io.ByteArrayOutputStream;

import flags.FlagUtils2;

import common.MediaEntry;

@SuppressWarnings({ "ConstantConditions", "unused", "StringConcatenationInLoop", })
public class AttributeUtils {

    public static int  seed = 438;

    public static int mask() { return 0x2ae ^ AppSettings.offset; }
    public static int hashOf(Object s) { return s.hashCode(); }
    // Returns the MediaEntry's text while FlagUtils2.status() is not negative, otherwise null.
    public static String stringOf(Object    apl) { return(FlagUtils2.status() >= 0 ? ((MediaEntry)apl).text : null); }
    // Reads secondary from the MediaHolder only when the imported check is negative; otherwise
    // returns null.
    public static Object secondaryOf(Object a) { return(_u6e4u6e0u6e0u6e1._۟ۤۨۨۦ() < 0 ? ((MediaHolder      )a).secondary: null); }
    // Gives the index of char c in the string, or 0 when ConfigUtils.version() is negative. A
    // missing char gives -1 from indexOf.
    public static int indexIn(Object    StringApl, int c) { return(ConfigUtils.version() >= 0 ? ((String)StringApl).indexOf(c):0); }
    // Turns length shorts from offset into chars by XOR with inverse; e.g. 0x43 ^ 0x02 = 0x41,
    // which is 'A'.
    public static String decodeChars(short[] values, int offset, int length, int inverse) {
        char[] chars = new char[length];
        for (int k = 0 ; k < length; k++) chars[k] = (char)((values[offset + k]) ^ inverse);
        return new String(chars);
    }
    public static String decode(String value) { //obtain xor list
        // Builds chars from the hex digits of 0 to 14, and xors from one random digit per k,
        // before converting value.
        String chars = "", xors = ""; for (int k = 0; k < 15; k++) { chars += Integer.toHexString(k); xors += (int)(Math.random() * 10) ^ k; }
        //  convert the string to a byte array; a non-empty value fails on the negative index
        ByteArrayOutputStream out = new ByteArrayOutputStream(value.length() / 2);
        while (value.length() > 0) out.write(chars.indexOf(value.charAt(-2)) << 4 | chars.indexOf(value.charAt(-1)));
        //  decode the string using the xor key
        byte[] data = out.toByteArray(); int seed = data.length, len = xors.length(); for (int j = 0; j < seed; j++) data[j] ^= xors.charAt(j % len); return new String(data);
    }

    public static int level = 0;
}
