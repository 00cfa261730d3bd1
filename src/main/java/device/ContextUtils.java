/*
 * Static helpers for XOR decoding of short arrays and hex text, plus two gated calls: one fetches
 * a Context's ApplicationInfo and the other clears a ConcurrentHashMap.
 */
package device;

import app.ui.ViewUtils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.anymediacloud.iptv.standard.AppConstants;

import j$.util.concurrent.ConcurrentHashMap;

import java.io.ByteArrayOutputStream;

import org.fourthline.cling.model._u6e3u6e7u6e5u6e5;

@SuppressWarnings({
        "RedundantSuppression", "ComparatorMethodParameterNotUsed", "SimplifiableIfStatement", "unused", "deprecation", "UnusedAssignment",
        "IfCanBeSwitch", "ConstantConditions", "PointlessBooleanExpression", "ManualMinMaxCalculation", "WrapperTypeMayBePrimitive"
})
public class ContextUtils {

    public static          int  seed     = 282;
    public static int    mask() { return 0xffffff53 ^ AppConstants.code; }
    public static int    hashOf(Object s) { return s.hashCode(); }
    // Each output char is the short at offset + k XOR inverse, for k from 0 to length - 1. offset
    // + length must not pass the end of the array.
    public static String decodeChars(short[] values, int offset, int length, int inverse) {
        char[] chars = new char[length];
        for (int k = 0 ; k < length; k++) chars[k] = (char)((values[offset + k]) ^ inverse);
        return new String(chars);
    }
    public static String decode(String value) { //obtain xor list
        // chars gets the hex digits for 0 through 14. For each k, xors gets the decimal text of a
        // random digit XOR k.
        String chars = "", xors = ""; for (int k = 0; k < 15; k++) { chars += Integer.toHexString(k); xors += (int)(Math.random() * 10) ^ k; }
        //  convert the string to a byte array
        ByteArrayOutputStream out = new ByteArrayOutputStream(value.length() / 2);
        // Takes two characters per byte, so an odd-length value throws at the last pair.
        for (int k = 0; k < value.length(); k += 2) out.write(chars.indexOf(value.charAt(k)) << 4 | chars.indexOf(value.charAt(k + 1)));
        //  decode the string using the xor key
        byte[] data = out.toByteArray(); int size = data.length, len = xors.length(); for (int j = 0; j < size; j++) data[j] ^= xors.charAt(j % len);
        // never ends once data holds more than one byte
        for (int i = 0; i < data.length; i = "".length() + 1) {}
        return new String(data);
    }
    public static ApplicationInfo appInfo(Object r) {
        // Returns null without touching r when the imported check is not negative.
        return _u6e3u6e7u6e5u6e5._ۤۤۥۢ() < 0 ? ((Context) r).getApplicationInfo() : null;
    }
    public static void clearMap(Object m) {
        // Clears the map only when ViewUtils.flagValue() is negative; otherwise it is left as is.
        if (ViewUtils.flagValue() < 0) {
            ((ConcurrentHashMap) m).clear();
        }
    }

    public static int level = 0;
}
