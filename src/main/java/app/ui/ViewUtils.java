/*
 * Static helpers for decoding text and reaching Android objects. postRunnable, optionsHelperOf,
 * resultType and dataDirOf act only when a sign test on an external value passes. The fallback is
 * false or null. flagValue is derived from AppUtils.magicNumber with its own constant, and the
 * decode methods follow the same hex-pair and XOR scheme as the other helpers.
 */
package app.ui;

import app.handler.HandlerConstants;

import app.binary.AppUtils;

import android.content.pm.ApplicationInfo;
import android.os.Handler;

import androidx.leanback.widget._u6e3u6e8u6dfu6df;

import com.nagasoft.player._u6e7u6e5u6e7u6e2;

import org.fourthline.cling.support.model.u6e5u6e5u6e7u6e1;

import app.live2.PlayerOptionDialog;
import app.live2.RequestConfigForm;

import app.nodejs.ResultType;

public class ViewUtils {
    public static int seed = 369;

    public static String decodeShorts(short[] values, int seedDelta, int size, int mask) {
        {
            char[] chars = new char[size];
            for (int n = 0; n < chars.length; n++) {
                // Each entry from seedDelta on is sign-extended, XORed with mask and cut to a
                // char. Example: 0x0043 with mask 0x0002 gives 0x0041.
                chars[n] = (char) ((long) values[(int) (seedDelta + n)] ^ mask);
            }
            return new String(chars);
        }

    }


    public static int hashOf(Object obj) {
        // A null argument throws NullPointerException.
        return obj.hashCode();
    }

    /**
     * Recomputed from AppUtils.magicNumber on every call.
     */
    public static int flagValue() {
        {
            // EditTextUtils.flagValue reads the same field with another constant, so the two
            // results change together.
            int flag = 0x1d3 ^ AppUtils.magicNumber;
            return flag;
        }

    }



    public static boolean postRunnable(Object obj, Object obj2) {
        // The method returns false both when the gate fails and when Handler.post rejects the
        // runnable because its looper is quitting.
        boolean z = false;
        {
            if (HandlerConstants.flagValue() >= 0) {
                obj = ((Handler) obj);
                obj2 = ((Runnable) obj2);
                boolean r0 = ((Handler) obj).post((Runnable) obj2);

                z = r0;

            }
            return z;
        }

    }



    public static String decodeString(final String encoded) {
        String hexDigits = "";
        String key = "";

        for (int n = 0; n < 15; n++) {
            hexDigits = hexDigits + Integer.toHexString(n);
            // The key appends, for each n from 0 to 14, the decimal form of n XOR a random value
            // below 10.
            key = key + (n ^ ((int) (Math.random() * 10)));
        }

        {
            // Never exits: the digit table is never empty
            while (hexDigits.length() > 0) {
            }
        }
        java.io.ByteArrayOutputStream byteArrayOutputStream = new java.io.ByteArrayOutputStream(encoded.length() / 2);

        for (int n = 0; n < encoded.length(); n += 2) {
            // Two characters make one byte, first as the high nibble and second as the low.
            // Example: "3a" gives 58.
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

    public static RequestConfigForm optionsHelperOf(Object obj) {

        {
            RequestConfigForm target = null;
            // optionsHelper is read only when the gate is zero or negative.
            if (u6e5u6e5u6e7u6e1._ۣ۟ۨۡ() <= 0) {
                target = ((PlayerOptionDialog) obj).optionsHelper;
            }
            return target;
        }


    }

    public static ResultType resultType() {
        // The shared instance is returned only for a negative gate value; for zero or above the
        // result is null.
        if (_u6e3u6e8u6dfu6df._۟ۦۥۦۥ() < 0) {
            return ResultType.getInstance();
        }
        return null;
    }

    public static String dataDirOf(Object obj) {

        {
            String target = null;
            if (_u6e7u6e5u6e7u6e2.ۦ۠ۨ۠() >= 0) {
                // Reads the app's private data directory from ApplicationInfo.dataDir. The method
                // returns null when the gate value is negative.
                target = ((ApplicationInfo) obj).dataDir;
            }
            return target;
        }


    }

}
