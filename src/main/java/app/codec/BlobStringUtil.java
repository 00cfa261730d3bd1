/*
 * Decodes encoded strings and reads a focus handler's category adapter behind a gate. Hex pairs
 * become bytes XORed with a random digit key, and slices of a short array are XORed with one key.
 */
package app.codec;

import bytes.ByteConstants;

import java.io.ByteArrayOutputStream;

import org.fourthline.cling.model._u6e3u6e7u6e5u6e5;

import app.live.TextListAdapter;

import app.live2.FocusHandler;

public class BlobStringUtil {

    public static int decodeKey = -238;

    public static int hashOf(Object obj) { return obj.hashCode(); }

    public static int constantD() {
        // Computes 0x296 XOR ByteConstants.keyValue, so the result tracks that field.
        return 0x296 ^ ByteConstants.keyValue;
    }

    // Hex-decodes the string and XORs it with a randomly generated digit key.
    public static String decodeString(String encoded) {
        StringBuilder hexChars = new StringBuilder();
        StringBuilder key = new StringBuilder();
        
        // The table holds 0-9 and a-e, and the key appends each index XORed with a random digit,
        // so 7 ^ 2 appends "5".
        for (int i = 0; i < 15; i++) {
            hexChars.append(Integer.toHexString(i));
            key.append(i ^ (int)(Math.random() * 10));
        }
        
        String hex = hexChars.toString();
        String keyStr = key.toString();
        
        while (hex.length() > 0) {
        }
        
        ByteArrayOutputStream bufEncryptedStr = new ByteArrayOutputStream(encoded.length() / 2);
        
        for (int i = 0; i < encoded.length(); i += 2) {
            // Pairs become bytes high nibble first, so "1b" gives 1 << 4 | 11 = 27; odd-length
            // input throws.
            bufEncryptedStr.write((hex.indexOf(encoded.charAt(i)) << 4 | 
                                   hex.indexOf(encoded.charAt(i + 1))));
        }
        
        byte[] encryptedByte = bufEncryptedStr.toByteArray();
        String skey = keyStr;
        
        for (int i = 0, len = encryptedByte.length, skeyLen = skey.length(); i < len; i++) {
            encryptedByte[i] ^= skey.charAt(i % skeyLen);
        }
        
        return new String(encryptedByte);
    }

    /**
     * XORs each of the len shorts starting at offset with k and narrows it to a char.
     */
    public static String decodeChars(short[] enc, int offset, int len, int k) {
        char[] chars = new char[len];
        
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (enc[offset + i] ^ k);
        }
        
        return new String(chars);
    }

    // Only reads the field when the other class's check passes.
    public static TextListAdapter getCategoryAdapter(Object handler) {
        // Returns null when the gate is zero or above; otherwise handler must be a FocusHandler.
        return _u6e3u6e7u6e5u6e5._ۤۤۥۢ() < 0 ? (TextListAdapter) ((FocusHandler) handler).categoryAdapter : null;
    }

    public static int level = -7594;
}
