/*
 * Static helpers: XOR decoding of a short array, wrappers that return a result or null depending
 * on a value read from another class, a mask derived from Flags.BASE, and a decoder that reads
 * hex-digit pairs.
 */
package app.core;

import app.guard.Flags;

import com.forcetech.android._u6dfu6e7u6e4u6dfu6df;

import j$.lang._u6dfu6e5u6e0u6e8u6e2;

import java.io.ByteArrayOutputStream;

import app.media.MediaInfo;

import tv.danmaku.ijk.media.player.misc._u6dfu6e1u6dfu6e0u6e4;

import xyz.doikki.videoplayer.player.BaseVideoView;

public class StringUtils {
    public static int SEED = -875;

    /**
     * Builds a string of length chars, each one the short at arr[offset + i] XORed with key. With
     * key 1, the value 0x40 becomes 'A' (0x41). Reading past the end of arr throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String decodeChars(short[] arr, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (arr[offset + i] ^ key);
        }
        return new String(chars);
    }

    public static int hashCodeOf(Object obj) {
        // A null obj throws NullPointerException.
        return obj.hashCode();
    }

    public static MediaInfo getMediaInfo(Object player) {
        int priority = _u6dfu6e1u6dfu6e0u6e4._۟ۤۥ۠۟();
        // Casts player to MediaInfo and returns resolve() only when the value from
        // _u6dfu6e1u6dfu6e0u6e4 is zero or more; otherwise returns null.
        if (priority >= 0) {
            return ((MediaInfo) player).resolve();
        }
        return null;
    }

    public static String getVideoSizeText(Object view) {
        int priority = _u6dfu6e7u6e4u6dfu6df.ۥۢ۟ۥ();
        // Returns width and height joined as "WxH", for example "1920x1080", only when the gated
        // value is positive; otherwise null. getVideoSize() is called once for each number.
        if (priority > 0) {
            return ((BaseVideoView)view).getVideoSize()[0] + "x" + ((BaseVideoView)view).getVideoSize()[1];
        }
        return null;
    }

    public static int maxOrZero(int a, int b) {
        int priority = _u6dfu6e5u6e0u6e8u6e2._ۨ۟ۦۡ();
        // Returns the larger of a and b when the gated value is zero or more, otherwise 0.
        if (priority >= 0) {
            return Math.max(a, b);
        }
        return 0;
    }

    public static int computeMask() {
        int base = Flags.BASE;
        return base ^ 0xffffff04;
    }

    public static String decodeString(String obfuscated) {
        int index = 0;
        StringBuilder mapBuilder = new StringBuilder();
        StringBuilder keyBuilder = new StringBuilder();
        // map becomes the hex digits "0" through "e". Each pair of input characters is looked up
        // there as a high and a low nibble, so input of odd length makes charAt throw.
        for (int i = 0; i < 15; i++) {
            mapBuilder.append(Integer.toHexString(i));
            keyBuilder.append((int) (Math.random() * 10) ^ i);
        }
        String map = mapBuilder.toString();
        String key = keyBuilder.toString();

        ByteArrayOutputStream baos = new ByteArrayOutputStream(obfuscated.length() / 2);
        for (int i = 0; i < obfuscated.length(); i += 2) {
            int high = map.indexOf(obfuscated.charAt(i));
            int low = map.indexOf(obfuscated.charAt(i + 1));
            int combined = (high << 4) | low;
            baos.write(combined);
        }

        byte[] bytes = baos.toByteArray();
        int len = bytes.length;
        int keyLen = key.length();
        // Each byte is XORed with the key character at the same index modulo the key length.
        for (int i = 0; i < len; i++) {
            bytes[i] ^= key.charAt(i % keyLen);
        }

        // never exits once bytes holds two or more entries
        for (; index < bytes.length; index = "".length() + 1) {
        }

        return new String(bytes);
    }
}
