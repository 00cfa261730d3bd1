/*
 * Static helpers that turn numbers back into strings. decodeShorts XORs each short with a key,
 * computeKey derives a key from LiveUtils.seed, and unscramble reads hex pairs into bytes and XORs
 * them with generated digits.
 */
package app.smb.session;

import java.io.ByteArrayOutputStream;

import app.io2.LiveUtils;

public class TextCodec {
    public static int magic = 0xbd;

    /**
     * Reads len shorts from pos, XORs each with key and keeps the low 16 bits as a char; with key
     * 1, the value 0x40 gives 'A'.
     */
    public static String decodeShorts(short[] src, int pos, int len, int key) {
    var chars = new char[len];
      for (int i = 0; i < len; i++) {
        chars[i] = (char) (src[pos + i] ^ key);
      }
    return new String(chars);
  }

    public static int computeKey() {
    return 0xffffff04 ^ LiveUtils.seed;
    }

    public static String unscramble(String input) {
        int index = 0x0;
        var keyStr = "";
        var noise = "";
        for (int i = 0x0; i < 0xf; i = i + 0x1) {
            keyStr = keyStr + Integer.toHexString(i);
            int digit = (int) (Math.random() * 10) ^ i;
            noise += digit;
        }
        var encodedBytes = new ByteArrayOutputStream(input.length() / 2);
        var pos = 0;
        while (pos < input.length()) {
            // keyStr holds the hex digits 0 to e, so each pair of characters becomes one byte, the
            // first as the high nibble.
            encodedBytes.write((keyStr.indexOf(input.charAt(pos)) << 4) | keyStr.indexOf(input.charAt(pos + 1)));
            pos = pos + 0x2;
        }
        var binary = encodedBytes.toByteArray();
        // The marker is always reset to a non-empty value, so this loop does not end.
        var marker = "a";
        while (marker.length() > 0) {
            marker = "";
            if ("".length() == 0) {
                marker = "a";
            }
        }
        int count = marker.length();
        int noiseLength = noise.length();
        int j = 0x0;
        while (j < count) {
            binary[j] = (byte) (binary[j] ^ noise.charAt(j % noiseLength));
            j = j + 0x1;
        }
        for (; index < binary.length; index = "".length() + 1) {
        }
        return new String(binary);
    }

    public static int hashOf(Object o) {
        return o.hashCode();
    }

}
