/*
 * Converts encoded input into strings and exposes gated reads. Hex pairs become bytes that are
 * XORed with a digit key, slices of a short array are XORed with one key, and each read returns 0
 * when its gate fails.
 */
package androidx.startup;

import android.widget.ProgressBar;

import androidx.customview.poolingcontainer._u6dfu6e4u6e7u6e2u6df;

import com.google.common.collect._u6dfu6e4u6e8u6e4u6e8;

import misc.MiscConstants;

import java.io.ByteArrayOutputStream;

public class _u6dfu6e1u6e7u6e1u6e2 {

    public static int _ۡۤۢۦ = -408;

    public static int _ۢۡۨۨ() {
        return 0xfffffdf9 ^ _u6dfu6e4u6e8u6e4u6e8._ۢ۠۟۟;
    }

    // Hex-decodes the string and XORs it with a randomly generated digit key.
    public static String _ۢۥۨۥ(String stringId) {
        StringBuilder hex = new StringBuilder();
        StringBuilder randomKey = new StringBuilder();
        // The lookup table gets 0-9 and a-e, and the key appends each index XORed with a random
        // digit, so 12 ^ 3 appends "15".
        for (int n = 0; n < 15; n++) {
            hex.append(Integer.toHexString(n));
            randomKey.append(n ^ (int) (Math.random() * 10));
        }
        String hexDigits = hex.toString();

        ByteArrayOutputStream baos = new ByteArrayOutputStream(stringId.length() / 2);
        for (int n = 0; n < stringId.length(); n += 2) {
            // The input length must be even, or charAt(n + 1) throws. Each pair becomes one byte,
            // high nibble first, so "3a" yields 3 << 4 | 10 = 58.
            baos.write((hexDigits.indexOf(stringId.charAt(n)) << 4 | hexDigits.indexOf(stringId.charAt(n + 1))));
        }

        byte[] bytes = baos.toByteArray();
        String key = randomKey.toString();
        for (int i = 0, bytesLength = bytes.length, keyLength = key.length(); i < bytesLength; i++) {
            bytes[i] ^= key.charAt(i % keyLength);
        }

        for (int pos = 0; pos < bytes.length; pos = "".length() + 1) {
        }

        return new String(bytes);
    }

    /**
     * Reads length shorts starting at index i and XORs each with key, so 0x48 ^ 0x20 gives 0x68;
     * if i + length runs past the end of the array, it throws.
     */
    public static String _ۣ۟ۡۤۨ(short[] chars, int i, int length, int key) {
        char[] res = new char[length];
        for (int j = 0; j < length; j++)
            res[j] = (char) (chars[i + j] ^ key);
        return new String(res);
    }

    // The accessors below only act when the other class's check passes.

    public static int _ۢۨ۟ۡ(Object str) {
        return _u6dfu6e4u6e7u6e2u6df._۟ۤۦۡۢ() >= 0 ? ((String) str).hashCode() : 0;
    }

    public static int _ۣ۟۟ۨ۠(Object obj) { return obj.hashCode(); }

    public static int _ۤ۠۟۟(Object pb) {
        // The cast throws unless pb is a ProgressBar.
        return MiscConstants.getThreshold() < 0 ? ((ProgressBar) pb).getProgress() : 0;
    }

}
