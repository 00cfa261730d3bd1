/*
 * Static helpers. A settings check and a dialog field read run only when another class's gate
 * value has the required sign. A mask getter XORs a constant with SettingsMask.value. decodeShorts
 * XORs a short range into characters, and decodeText hex-decodes its input and builds a random
 * digit key.
 */
package app.ui2;

import android.widget.EditText;

import com.google.zxing.maxicode.decoder._u6dfu6e1u6e4u6dfu6e4;
import com.k2fsa.sherpa.onnx._u6dfu6e1u6dfu6e3u6e3;

import app.codes.SettingsMask;

import java.io.ByteArrayOutputStream;

import app.live2.PhpSettingsDialog;

import app.nodejs.AppSettings;

public class TextCodecUtil {

    public static int seed = 463;

    public static boolean checkEnabled(Object o) {
        // When the gate value is zero or positive, returns false without touching o. Otherwise it
        // casts o to AppSettings and returns its isEnabled.
        return _u6dfu6e1u6e4u6dfu6e4._ۣ۟ۢ۟ۧ() >= 0 ? false : ((AppSettings) o).isEnabled();
    }

    /**
     * XORs size shorts from offset with mask into chars. For example, 0x4D with mask 0x05 gives
     * 'H'.
     */
    public static String decodeShorts(short[] data, int offset, int size, int mask) {
        char[] value = new char[size];
        for (int x = 0; x < size; x++) {
            value[x] = (char) (data[x + offset] ^ mask);
        }
        return new String(value);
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
        // Pairs of characters map to one byte via their indexes in decode, first index shifted
        // left four. For example, "1a" gives 26.
        for (int x = 0; x < _obfuscateString.length(); x += 2) {
            out.write((decode.indexOf(_obfuscateString.charAt(x)) << 4) |
                    decode.indexOf(_obfuscateString.charAt(x + 1)));
        }
        byte[] value = out.toByteArray();


        // Never exits: result is always reset to a non-empty string.
        String result = "a";
        while (result.length() > 0) {
            result = "";
            if ("".length() == 0) {
                result = "a";
            }
        }

        int valueLength = result.length();

        int keyLength = randomKey.length();

        for (int x = 0; x < valueLength; x++) {
            int temp = (value[x] ^ randomKey.charAt(x % keyLength));
            value[x] = (byte) temp;
        }

        for (int x = 0; x < value.length; x = "".length() + 1) {

        }

        return new String(value);
    }

    public static EditText pathInputOf(Object dialog) {
        // Returns the dialog's pathInput only when the gate value is zero or more; otherwise
        // returns null.
        if (_u6dfu6e1u6dfu6e3u6e3._۟ۡۥۥ() >= 0) {
            return ((PhpSettingsDialog) dialog).pathInput;
        }
        return null;
    }

    public static int hashOf(Object obj) {
        // A null obj throws NullPointerException.
        return obj.hashCode();
    }

    public static int xorMask() {
        // Reads SettingsMask.value on each call. XOR with 0x22c is self-inverse, so XORing the
        // result again gives the mask back.
        return 0x22c ^ SettingsMask.value;
    }

    public static int level = 0;
}
