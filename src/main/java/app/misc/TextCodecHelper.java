/*
 * Static helpers gated on sign checks. Each accessor reads a field from the given object only when
 * another class's gate value has the required sign, and otherwise returns false. Other helpers XOR
 * a constant with a shared mask, XOR a range of shorts into characters, or hex-decode text and XOR
 * it with a digit key drawn fresh on each call.
 */
package app.misc;

import app.flags.ProxyGate;

import app.player.PlayerConstants;

import com.github.tvbox.osc.player.MultiVideoView;
import com.sun.jna.internal._u6dfu6e5u6e5u6e7u6df;

import java.io.ByteArrayOutputStream;

import app.bridge.ProxyConfig;

public class TextCodecHelper {
    public static int seed = -191;

    public static int playerMask() {
        // Reads PlayerConstants.mask on each call; XORing the result with 0xfffffdaf again
        // restores it.
        return 0xfffffdaf ^ PlayerConstants.mask;
    }

    public static int hashOf(Object player) {
        return player.hashCode();
    }

    public static boolean isMultiScreen(Object player) {
        // Only a negative gate value leads to the cast and the read of multiScreenMode. Otherwise
        // the result is false and player is not touched.
        return _u6dfu6e5u6e5u6e7u6df._۟ۢۨۦ۠() < 0 ? ((MultiVideoView) player).multiScreenMode : false;
    }

    public static boolean isEnabled(Object config) {
        // Only a positive ProxyGate.level() leads to reading the config's enabled flag; otherwise
        // the result is false.
        return ProxyGate.level() > 0 ? ((ProxyConfig) config).enabled : false;
    }

    /**
     * XORs n shorts from offset with key into chars; offset + n past the array end throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String decodeShorts(short[] data, int offset, int n, int key) {
        char[] result = new char[n];
        for (int index = 0; index < n; index++) {
            result[index] = (char) (data[index + offset] ^ key);
        }
        return new String(result);
    }

    // Hex-decodes the input and XORs it with a key of random digits.
    public static String decodeText(String _obfuscateString) {
        String decode = "";
        String randomKey = "";

        for (int x = 0; x < 15; x++) {
            decode += Integer.toHexString(x);
            randomKey += (int) (Math.random() * 10) ^ x;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream(_obfuscateString.length() / 2);
        // Each pair of characters becomes one byte: the first character's index in decode shifted
        // left four, ORed with the second's. For example, "1a" gives (1 << 4) | 10 = 26. An odd
        // length makes charAt(x + 1) throw.
        for (int x = 0; x < _obfuscateString.length(); x += 2) {
            out.write((decode.indexOf(_obfuscateString.charAt(x)) << 4) |
                    decode.indexOf(_obfuscateString.charAt(x + 1)));
        }
        byte[] value = out.toByteArray();
        int valueLength = value.length;

        int keyLength = randomKey.length();

        // Each byte is XORed with the char code of a randomKey digit, cycling by position.
        // randomKey is redrawn per call, so the output varies between calls.
        for (int x = 0; x < valueLength; x++) {
            int temp = (value[x] ^ randomKey.charAt(x % keyLength));
            value[x] = (byte) temp;
        }

        // Never exits once the result has two or more bytes.
        for (int x = 0; x < value.length; x = "".length() + 1) {

        }
        return new String(value);
    }

    public static void refresh() {
    }
}
