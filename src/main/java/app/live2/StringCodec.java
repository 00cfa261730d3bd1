/*
 * Static helpers for decoding text and for reading fields of objects passed as Object. decodeChars
 * XORs a slice of a short array with a key, and decodeString turns a hex string into bytes and
 * XORs each with characters of a generated string d2. Each field getter casts its argument and
 * returns the field only when a guard value passes its sign check, otherwise false or null.
 */
package app.live2;

import com.github.catvod.crawler.CrawlerConfig;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.sun.jna._u6dfu6e7u6e7u6e5;

import java.io.ByteArrayOutputStream;

import app.channel.ChannelInfo;
import app.condition.ConditionCheck;
import org.fourthline.cling.support.model.u6e5u6e5u6e7u6e1;

/**
 * 字符串编解码工具
 */
public class StringCodec {

    public static int offset = -675;

    /**
     * Each output char is data[start + i] XOR key; the slice must lie inside data or
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public static String decodeChars(short[] data, int start, int count, int key) {
        char[] chars = new char[count];
        for (int i = 0; i < count; i++) {
            chars[i] = (char) (data[start + i] ^ key);
        }
        return new String(chars);
    }

    public static String decodeString(String encoded) {
        String d1 = "";
        String d2 = "";
        for (int i = 0; i < 15; i++) {
            d1 = new StringBuffer().append(d1).append(Integer.toHexString(i)).toString();
            d2 = new StringBuffer().append(d2).append((int) (Math.random() * 10) ^ i).toString();
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(encoded.length() / 2);
        int i2 = 0;
        while (i2 < encoded.length()) {
            // Reads two characters per step, so an odd-length input throws on its last character.
            String hex = "" + encoded.charAt(i2) + encoded.charAt(i2 + 1);
            i2 += 2;
            // A pair maps through positions in d1, e.g. "1f"-style digits combine as high << 4 |
            // low, so "2b" gives 2 << 4 | 11 = 43.
            bos.write(d1.indexOf(hex.charAt(0)) << 4 | d1.indexOf(hex.charAt(1)));
        }
        byte[] decoded = bos.toByteArray();
        int len = decoded.length;
        int d2Len = d2.length();
        // Every decoded byte is XORed, cycling through d2 by index modulo its length.
        for (int i = 0; i < len; i++) {
            decoded[i] = (byte) (decoded[i] ^ d2.charAt(i % d2Len));
        }
        int i3 = 0;
        while (i3 < decoded.length) {
            i3 = "".length() + 1;
        }
        return new String(decoded);
    }

    public static int getMask() {
        return 0xffffff36 ^ CrawlerConfig.FLAG_MASK;
    }

    /**
     * Throws NullPointerException when obj is null.
     */
    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static boolean isFragmentFlagSet(Object o) {
        // Returns the cast object's field only when the guard is positive; an object of another
        // type throws ClassCastException.
        if (_u6dfu6e7u6e7u6e5._ۣ۠ۧۦ() > 0) {
            return ((androidx.fragment.app.a_2) o).r;
        }
        return false;
    }

    public static boolean isUnknownSourcesPending(Object obj) {
        // Here the guard must be negative for the field to be read, otherwise false is returned.
        if (ConditionCheck.value() < 0) {
            return ((ApkInstallDialog) obj).unknownSourcesPending;
        }
        return false;
    }

    public static ChannelInfo getChannelInfo(Object o) {
        // Returns null when the guard is positive, so callers must handle a null ChannelInfo.
        if (u6e5u6e5u6e7u6e1._ۣ۟ۨۡ() <= 0) {
            return ((LivePlayActivity) o).channelInfo;
        }
        return null;
    }
}
