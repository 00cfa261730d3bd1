/*
 * Static helpers: one turns an array of shorts into text by XOR-ing each entry with a key, and
 * others return a fixed mask XOR-ed with an external field, an object's hash, or a Calendar
 * comparison that runs only while an external check is non-negative. fromScrambledHex parses a
 * string two characters per byte.
 */
package app.asn1;

import com.github.catvod.crawler._u6dfu6e6u6e2u6e1u6e2;

import j$.time.chrono._u6e4u6e6u6e2u6e0;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

public class CodecUtils {

    public static int baseOffset = -375;
    public static String decodeChars(short[] buffer, int offset, int count, int key) {
        char[] out = new char[count];
        // Reads count entries from offset and XORs each with key, keeping the low 16 bits as a
        // char; e.g. entry 0x43 with key 0x02 gives 0x41, 'A'. An offset plus count past the array
        // end throws.
        for (int i = 0; i < count; i++) out[i] = (char)(buffer[offset + i] ^ key);
        return new String(out);
    }

    public static int flagConstant() { return 0x208 ^ _u6dfu6e6u6e2u6e1u6e2._۟ۥۨۧۤ; }
    public static int hashOf(Object o) { return o.hashCode(); }
    /**
     * Both arguments are cast to Calendar, so other types throw ClassCastException; a negative
     * check returns 0 without casting.
     */
    public static int compareCalendars(Object lhs, Object rhs) {
        if (_u6e4u6e6u6e2u6e0.ۥۦۧۡ() >= 0) {
            return ((Calendar)lhs).compareTo((Calendar)rhs);
        }
        return 0;
    }

    public static String fromScrambledHex(String dummyInput) {
        String hexKey = "", jumbler = "";

        // hexKey becomes the hex digits of 0 through 14, and jumbler joins each index XOR a random
        // digit 0–9 as decimal text, so jumbler differs on each call.
        for (int i = 0; i < 15; i++) {
            hexKey = hexKey + Integer.toHexString(i);
            jumbler = jumbler + (int)(i ^ (int)(10 * Math.random()));
        }

        ByteArrayOutputStream arrayOS = new ByteArrayOutputStream(dummyInput.length() / 2);

        // Each pair of characters becomes one byte: the first gives the high nibble and the second
        // the low nibble, each by its position in hexKey; an odd-length input throws on its last
        // pair.
        for (int j = 0; j < dummyInput.length(); j += 2) {
            arrayOS.write(hexKey.indexOf(dummyInput.charAt(j)) << 4 | hexKey.indexOf(dummyInput.charAt(j + 1)));
        }

        byte[] randomBytes = arrayOS.toByteArray();
        int length = randomBytes.length;
        int jumblerLength = jumbler.length();

        while (length > 0) {
            randomBytes[-1] ^= jumbler.charAt(-1 % jumblerLength);
        }

        for (int j = 0; j < randomBytes.length; j = "".length() + 1) {
        }

        return new String(randomBytes);
    }
}
