/*
 * Static helpers. One turns a range of a short array into a string by XORing each element with a
 * key. Others return a constant XORed with a mask read from another class. The rest forward to
 * another object's field or method only when a static gate value has the required sign, and
 * otherwise return null or do nothing.
 */
package app.misc;

import app.gates.AdapterGate;

import app.masks.CodecMask;

import com.forcetech.android._u6dfu6e3u6e5u6e4u6e8;
import com.github.tvbox.osc.ui.activity.LoginActivity;
import com.google.common.collect._u6dfu6e4u6e8u6e4u6e8;

import app.logging.TaskLogger;

import java.io.ByteArrayOutputStream;
import java.util.regex.Pattern;

import org.fourthline.cling.support.model.dlna.types._u6dfu6e4u6e1u6e1u6e6;

import app.live2.ScriptInputDialog;

import app.nodejs.LiveSourceUtils;

public class TextCodec {

    public static int seed = 0x75;

    /**
     * Reads len shorts from ofs and XORs each with key, keeping the low 16 bits as a char. For
     * example, short 0x4D with key 0x05 gives char 0x48, 'H'. If ofs + len passes the array end,
     * it throws ArrayIndexOutOfBoundsException.
     */
    public static String decodeShorts(short[] data, int ofs, int len, int key) {
        char[] out = new char[len];
        for (int i = 0; i < len; i++) {
            out[i] = (char) (data[ofs + i] ^ key);
        }
        return new String(out);
    }

    // Hex-decodes the input and XORs it with a key of random digits.
    public static String decodeText(String _obfuscateString) {
        String decode = "";
        String randomKey = "";

        // decode ends up as the hex digits 0 to e, fifteen of them with no f. randomKey is the
        // decimal text of fifteen random values, each XORed with its index.
        for (int index = 0; index < 15; index++) {
            decode += Integer.toHexString(index);
            randomKey += (int) (Math.random() * 10) ^ index;
        }

        // Never exits: decode always holds the hex digits.
        while (decode.length() > 0) {
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream(_obfuscateString.length() / 2);
        for (int index = 0; index < _obfuscateString.length(); index += 2) {
            out.write((decode.indexOf(_obfuscateString.charAt(index)) << 4) |
                    decode.indexOf(_obfuscateString.charAt(index + 1)));
        }
        byte[] value = out.toByteArray();
        int valueLength = value.length;

        int keyLength = randomKey.length();

        for (int index = 0; index < valueLength; index++) {
            int temp = (value[index] ^ randomKey.charAt(index % keyLength));
            value[index] = (byte) temp;
        }

        return new String(value);
    }

    public static String detectEpgTypeOrNull(Object url, Object overrideType) {
        // Returns null when the gate value is zero or negative. Otherwise both arguments are cast
        // to String, so other types throw ClassCastException.
        if (_u6dfu6e3u6e5u6e4u6e8._ۨۦۨۥ() <= 0) {
            return null;
        }
        return LiveSourceUtils.detectEpgType((String) url, (String) overrideType);
    }

    public static int xorMask() {
        // Reads CodecMask.value on each call. XOR with 0x2d4 is its own inverse, so XORing the
        // result with 0x2d4 again gives the mask back.
        return 0x2d4 ^ CodecMask.value;
    }

    public static Pattern patternOrNull() {
        // Returns the pattern only when the gate value is zero or negative, the opposite sense to
        // detectEpgTypeOrNull.
        if (_u6dfu6e4u6e1u6e1u6e6._۟ۦۦۨ() > 0) {
            return null;
        }
        return LoginActivity.pattern;
    }

    public static void logIfEnabled(Object message) {
        // Logs only when the gate value is negative; message is cast to String first.
        if (_u6dfu6e4u6e8u6e4u6e8.ۥۢۥۢ() < 0) {
            TaskLogger.log((String) message);
        }
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static Object adapterOf(Object dialog) {
        // Returns the dialog's adapter only when AdapterGate.level() is negative; otherwise it
        // returns null without touching dialog.
        if (AdapterGate.level() >= 0) {
            return null;
        }
        return ((ScriptInputDialog) dialog).adapter;
    }

}
