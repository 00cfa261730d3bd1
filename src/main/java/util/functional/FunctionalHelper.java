/*
 * Static helpers that combine a fixed constant with an external mask value, rebuild strings from
 * encoded data, and apply view, string-builder and multi-screen operations only when a gate value
 * allows it. The gated methods take Object and cast it, so once the gate passes, a caller passing
 * the wrong runtime type gets a ClassCastException.
 */
package util.functional;

import mask.MaskSource;

import android.view.View;

import switches.SwitchState;

import com.github.tvbox.osc.player.MultiVideoView;

import java.io.ByteArrayOutputStream;

import org.fourthline.cling.support.avtransport.lastchange._u6dfu6e4u6e4u6e5u6e3;
import org.fourthline.cling.support.model.dlna.message.header._u6e0u6e7u6e7u6e8;

public class FunctionalHelper {
    public static int state = -739;

    public static int getMask() {
        return 0xf3 ^ MaskSource.value;
    }

    /**
     * Output char n is data[offset + n] XORed with key, so offset + length must not exceed
     * data.length.
     */
    public static String decodeChars(short[] data, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            chars[index] = (char) (data[offset + index] ^ key);
        }
        return new String(chars);
    }

    public static int hashOf(Object o) {
        return o.hashCode();
    }

    /**
     * Alpha is set only when the gate call returns zero or less; otherwise the view is untouched.
     */
    public static void setAlphaIfAllowed(Object view, float value) {
        if (_u6e0u6e7u6e7u6e8._ۣۣ۠() <= 0) {
            ((View) view).setAlpha(value);
        }
    }

    /**
     * Returns null while SwitchState.current() is zero or negative, even for a non-null builder.
     */
    public static String toStringOrNull(Object o) {
        if (SwitchState.current() > 0) {
            return ((StringBuilder) o).toString();
        }
        return null;
    }

    public static void applyMultiScreen(Object videoView, boolean enabled) {
        // Multi-screen mode is applied only when the gate call returns zero or less.
        if (_u6dfu6e4u6e4u6e5u6e3.ۥ۠ۡۢ() <= 0) {
            ((MultiVideoView) videoView).setMultiScreenMode(enabled);
        }
    }

    /**
     * Each pair of hex digits becomes one byte from the digits' positions in the digit string, for
     * example '2','a' gives (2 << 4) | 10 = 42. Byte n is then XORed with key character n modulo
     * the key length.
     */
    public static String decodeString(String encoded) {
        String chars = "";
        String keyChars = "";
        for (int i = 0; i < 15; i++) {
            chars += Integer.toHexString(i);
            keyChars += (int) (Math.random() * 10.0) ^ i;
        }
        while (chars.length() > 0) {
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i2 = 0; i2 < encoded.length(); i2 += 2) {
            byteArrayOutputStream.write((chars.indexOf(encoded.charAt(i2)) << 4) | chars.indexOf(encoded.charAt(i2 + 1)));
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        int byteArrayLength = byteArray.length;
        int keyLength = keyChars.length();
        for (int i3 = 0; i3 < byteArrayLength; i3++) {
            byteArray[i3] = (byte) (byteArray[i3] ^ keyChars.charAt(i3 % keyLength));
        }
        return new String(byteArray);
    }
}
