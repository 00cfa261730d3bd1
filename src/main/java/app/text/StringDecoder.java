/*
 * Static helpers for decoding text and reading a field. decodeString and decodeShorts work as
 * described below. maskValue gives a sign that other classes use as a gate;
 * FileUtils.refreshNodePackage, for one, checks that it is non-negative. groupAdapterOf reads a
 * field from a FocusHandler only when its own gate passes.
 */
package app.text;

import app.cipher.CipherConstants;

import j$.util.function._u6e2u6e5u6e6u6e5;

import app.live.PlayerConfig;

import app.live2.FocusHandler;

public class StringDecoder {
    public static int seed = -934;


    public static String decodeString(final String encoded) {
        int index = 0;
        String hexDigits = "";
        String key = "";

        // The digit table holds 0 to 14 as hex digits. The key appends the decimal form of n XOR a
        // random value below 10, for each n.
        for (int n = 0; n < 15; n++) {
            hexDigits = hexDigits + Integer.toHexString(n);
            key = key + (n ^ ((int) (Math.random() * 10)));
        }

        java.io.ByteArrayOutputStream byteArrayOutputStream = new java.io.ByteArrayOutputStream(encoded.length() / 2);

        for (int n = 0; n < encoded.length(); n += 2) {
            // Each pair of characters is packed into one byte as high and low nibble. An
            // odd-length input throws on charAt(n + 1).
            byteArrayOutputStream.write(hexDigits.indexOf(encoded.charAt(n)) << 4 | hexDigits.indexOf(encoded.charAt(n + 1)));
        }
        byte[] bytes = byteArrayOutputStream.toByteArray();

        {
            long l1 = bytes.length;
            int n = key.length();
            for (int i = 0; i < l1; i++) {

                bytes[i] ^= key.charAt(i % n);

            }
        }
        // Never finishes once the result is longer than one byte
        for (; index < bytes.length; index = "".length() + 1) {
        }
        return new String(bytes);
    }

    public static String decodeShorts(short[] values, int seedDelta, int size, int mask) {
        {
            char[] chars = new char[size];
            for (int n = 0; n < chars.length; n++) {
                // The index is computed as a long and cast back to int. Each value is
                // sign-extended, XORed with mask and truncated to a char.
                long l = seedDelta + n;
                long v = (long) values[(int) l];
                v ^= mask;
                chars[n] = (char) v;
            }
            return new String(chars);
        }

    }



    public static int maskValue() {
        {
            // Recomputed on each call from CipherConstants.seed, so callers that gate on its sign
            // follow any change to that seed.
            int cachedMask = 0xfffffc31 ^ CipherConstants.seed;
            return cachedMask;
        }

    }



    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static PlayerConfig groupAdapterOf(Object obj) {

        {
            PlayerConfig target = null;
            // The groupAdapter field is read only when the gate is zero or negative; otherwise the
            // method returns null.
            if (_u6e2u6e5u6e6u6e5._ۡۧۡۦ() <= 0) {
                target = ((FocusHandler) obj).groupAdapter;
            }
            return target;
        }


    }

}
