/*
 * Static helpers for decoding text and reaching other objects. The decode methods use the same
 * hex-pair and XOR scheme found elsewhere in this package. refreshNodePackage, pathOf and liveSet
 * act only when a sign test on another class's value passes. refreshNodePackage gates on
 * StringDecoder.maskValue, and maskValue here is recomputed from ThreadConstants.seed.
 */
package app.ui;

import app.thread.ThreadConstants;

import app.text.StringDecoder;

import app.file.FileConstants;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import app.collection.SetConstants;

import java.io.File;
import java.util.HashSet;

import app.live2.NodePackageDialog;

public class FileUtils {
    public static int seed = 93;


    public static String decodeString(final String encoded) {
        String hexDigits = "";
        String key = "";

        for (int n = 0; n < 15; n++) {
            hexDigits = hexDigits + Integer.toHexString(n);
            // The key appends, for each n from 0 to 14, the decimal form of n XOR a random value
            // below 10.
            key = key + (n ^ ((int) (Math.random() * 10)));
        }

        // Never exits: the digit table is never empty
        while (hexDigits.length() > 0) {
        }
        java.io.ByteArrayOutputStream byteArrayOutputStream = new java.io.ByteArrayOutputStream(encoded.length() / 2);

        for (int n = 0; n < encoded.length(); n += 2) {
            // Each character pair is packed into one byte as high and low nibble. An odd-length
            // input throws on charAt(n + 1).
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
        return new String(bytes);
    }

    public static String decodeShorts(short[] values, int seedDelta, int size, int mask) {
        {
            char[] chars = new char[size];
            for (int n = 0; n < chars.length; n++) {
                long l = seedDelta + n;
                // Sign-extends each entry, XORs it with mask and truncates it to a char. If the
                // slice runs past the array, an ArrayIndexOutOfBoundsException is thrown.
                long v = (long) values[(int) l];
                v ^= mask;
                chars[n] = (char) v;
            }
            return new String(chars);
        }

    }


    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static void refreshNodePackage(Object obj) {

        {
            // The refresh runs only while StringDecoder.maskValue() is non-negative, so it depends
            // on CipherConstants.seed.
            if (StringDecoder.maskValue() >= 0) {
                obj = ((NodePackageDialog) obj);
                ((NodePackageDialog) obj).refreshState();
            }
            return;
        }
    }

    public static String pathOf(Object obj) {

        {
            String target = null;
            if (FileConstants.flagValue() > 0) {
                // Returns the File's path only for a positive FileConstants.flagValue(); a result
                // of zero or below gives null.
                target = ((File) obj).getPath();
            }
            return target;
        }


    }

    public static int maskValue() {
        {
            // Recomputed on each call, so the result follows any change to ThreadConstants.seed.
            int cachedMask = 0x347 ^ ThreadConstants.seed;

            return cachedMask;
        }

    }



    public static HashSet liveSet() {

        {
            HashSet target = null;
            if (SetConstants.flagValue() >= 0) {
                // Returns the activity's static set itself rather than a copy, so changes made
                // through the result are visible to LivePlayActivity.
                target = LivePlayActivity.liveSet;
            }
            return target;
        }


    }

}
