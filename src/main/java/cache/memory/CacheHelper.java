/*
 * Static helpers that combine a fixed constant with an external value, rebuild strings from
 * encoded data, and forward calls to player and focus-handler objects only when a gate value
 * allows it. The forwarding methods take Object parameters and cast them, so once the gate passes,
 * a caller passing the wrong runtime type gets a ClassCastException.
 */
package cache.memory;

import com.google.common.base.u6e5u6e3u6e3u6e7;

import seed.SeedSource;

import toggle.ToggleState;

import java.io.ByteArrayOutputStream;

import app.live.ChannelAdapterData;

import app.live2.FocusHandler;

import xyz.doikki.videoplayer.player.BaseVideoView;

public class CacheHelper {
    public static int state = 434;

    public static int getSeed() {
        return 0x265 ^ SeedSource.value;
    }

    /**
     * Output char n is data[offset + n] XORed with key, so offset + length must not exceed
     * data.length; for example 0x43 ^ 0x02 gives 0x41, 'A'.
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
     * Reads the input as pairs of hex digits, each pair becoming one byte from the digits'
     * positions in the digit string (for example '1','2' gives (1 << 4) | 2 = 18). Byte n is then
     * XORed with key character n modulo the key length; an odd-length input makes the last charAt
     * throw.
     */
    public static String decodeString(String encoded) {
        int i4 = 0;
        String chars = "";
        String keyChars = "";
        for (int i = 0; i < 15; i++) {
            chars += Integer.toHexString(i);
            keyChars += (int) (Math.random() * 10.0) ^ i;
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
        for (; i4 < byteArray.length; i4 = "".length() + 1) {
        }
        return new String(byteArray);
    }

    /**
     * The cast and seek happen only when the gate call returns zero or more; otherwise the call
     * does nothing.
     */
    public static void applySeekProgress(Object playerView, int progress) {
        if (u6e5u6e3u6e3u6e7.ۦۨ۟۟() >= 0) {
            ((com.github.tvbox.osc.player.VideoView) playerView).setMultiSeekProgressSec(progress);
        }
    }

    /**
     * Returns the handler's adapter only while ToggleState.current() is positive, otherwise null,
     * so callers must handle null.
     */
    public static ChannelAdapterData getAdapter(Object focusHandler) {
        if (ToggleState.current() > 0) {
            return ((FocusHandler) focusHandler).adapter;
        }
        return null;
    }
}
