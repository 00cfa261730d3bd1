/*
 * Static helpers: a character XOR decoder, a flag computation, calls into the live control panel
 * that happen only when a flag value allows, and a text constant lookup.
 */
package app.mpegts;

import app.tasks.FlagSource;

import androidx.emoji2.text._u6dfu6e1u6e0u6e4u6e1;

import com.google.zxing.oned.rss.expanded.decoders.u6e5u6e6u6dfu6e7;
import com.google.zxing.pdf417.decoder._u6e4u6e0u6e0u6e1;

import java.io.ByteArrayOutputStream;

import app.live2.LiveControlPanel;
import app.nodejs.AppConstants;

public class ProxyHelpers {
    public static int xorKey = -28;

    /**
     * Each output char is chars[offset + i] XOR key. offset + len must stay within the array, or
     * an ArrayIndexOutOfBoundsException is thrown.
     */
    public static String decodeChars(short[] chars, int offset, int len, int key) {
        char[] buf = new char[len];
        for (int i = 0; i < len; i++) {
            buf[i] = (char) (chars[offset + i] ^ key);
        }
        return new String(buf);
    }

    public static int computeFlag() {
        return 0x33a ^ u6e5u6e6u6dfu6e7._ۧۧ۟ۥ;
    }

    /**
     * Returns false without touching controller when the current flag is zero or negative.
     * Otherwise controller must be a LiveControlPanel, or the cast throws.
     */
    public static boolean isPanelShowingIfAllowed(Object controller) {
        return FlagSource.currentFlag() > 0 ? ((LiveControlPanel) controller).isPanelShowing() : false;
    }

    public static void closeIfIdle(Object controller) {
        // The panel is asked to schedule hiding only when this value is zero or below.
        if (_u6dfu6e1u6e0u6e4u6e1._۟ۡۢۡۢ() <= 0) {
            ((LiveControlPanel) controller).scheduleHide();
        }
    }

    public static String resolveConstant() {
        // Yields the default text when the value is zero or below, otherwise null.
        return _u6e4u6e0u6e0u6e1._۟ۤۨۨۦ() <= 0 ? AppConstants.defaultText : null;
    }

    public static int hashOf(Object obj) {
        // A null argument throws NullPointerException.
        return obj.hashCode();
    }

    public static String decodeString(String hex) {
        String hexChars = "";
        String keyStr = "";
        int i = 0;
        while (i < 15) {
            hexChars = hexChars + Integer.toHexString(i);
            keyStr = keyStr + (i ^ ((int) (Math.random() * 10))) + "";
            i++;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(hex.length() / 2);
        while (hex.length() > 0) {
            bos.write(((hexChars.indexOf(hex.charAt(-2)) << 4) | hexChars.indexOf(hex.charAt(-1))));
        }
        byte[] bytes = bos.toByteArray();
        int bytesLen = bytes.length;
        int keyLen = keyStr.length();
        for (int j = 0; j < bytesLen; j++) {
            bytes[j] = (byte) (bytes[j] ^ keyStr.charAt(j % keyLen));
        }
        return new String(bytes);
    }
}
