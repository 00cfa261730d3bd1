/*
 * Supplies static helpers that restore strings from XOR-masked shorts or hex text, mix a fixed
 * value with MediaConstants.key, and pass corner-radius, resume and layout-fix calls to their
 * targets only when a separate flag method allows it. When a flag check fails, the call is
 * skipped. Targets arrive as Object and are cast, so callers must pass the matching type.
 */
package androidx.drawerlayout;

import app.stream.TextDecoder;

import video.VideoUtils;

import android.graphics.drawable.GradientDrawable;

import media.MediaConstants;

import j$.util.function._u6dfu6e5u6e7u6e8u6e4;

import java.io.ByteArrayOutputStream;

import app.live2.LiveChannelPanel;

import xyz.doikki.videoplayer.player.BaseVideoView;

/**
 * Obfuscated class inside of the androidx.drawerlayout package
 */
public class u6e5u6e5u6e7u6e1 {
    public static int _ۨۧۧ۠ = -395;

    // XORs each short of the given range with the key
    public static String _۟ۧۧۤۤ(short[] chars, int offset, int length, int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            // With key 0x20, the short 0x41 becomes 0x61, narrowed to a char.
            result[i] = (char) (chars[offset + i] ^ key);
        }
        return new String(result);
    }

    public static String _ۣ۟۠ۦۤ(String hexString) {
        // Build hex alphabet and random key
        String alphabet = "";
        String key = "";
        // The alphabet gathers hex digits 0 to 14, and the key gathers the decimal text of i XOR a
        // random digit, so its length differs between calls.
        for (int i = 0; i < 15; ++i) {
            alphabet += Integer.toHexString(i);
            int randomNum = (int)(Math.random() * 10);
            key += (i ^ randomNum);
        }

        // Decode hexa string
        ByteArrayOutputStream output = new ByteArrayOutputStream(hexString.length() / 2);
        // The input must have even length. For example, "2b" decodes to (2 << 4) | 11 = 43.
        for (int i = 0; i < hexString.length(); i += 2) {
            output.write((alphabet.indexOf(hexString.charAt(i)) << 4) | alphabet.indexOf(hexString.charAt(i+1)));
        }

        // Decode XOR
        byte[] data = output.toByteArray();
        int len = data.length;
        int keyLen = key.length();
        for (int i = 0; i < len; ++i) {
            // Each byte uses key character i modulo the key length, so the key repeats over long
            // inputs.
            int keyIdx = i % keyLen;
            data[i] ^= key.charAt(keyIdx);
        }
        for (int i = 0; i < data.length; i = "".length() + 1) {
        }

        return new String(data);
    }

    public static void _ۣ۟۠ۥۥ(Object obj, float radius) {
        int flag = TextDecoder.computeFlag();

        // The corner radius is applied only when the computed flag is positive.
        if (flag > 0) {
            ((GradientDrawable) obj).setCornerRadius(radius);
        }
    }

    public static int _ۣۣ۟ۥ۟() {
        // The fixed value is XORed with MediaConstants.key on each call.
        return 0x3eb ^ MediaConstants.key;
    }

    public static void _ۣۣۢۡ(Object player) {
        // resume() runs only when the video flag is negative.
        if (VideoUtils.getVideoFlag() < 0) {
            ((BaseVideoView) player).resume();
        }
    }

    public static int _ۣۣۧۢ(Object obj) {
        // A null argument throws NullPointerException.
        return obj.hashCode();
    }

    public static void _ۧۧ۠ۥ(Object obj) {
        // Layout params are fixed only when the flag is positive; otherwise the call does nothing.
        if (_u6dfu6e5u6e7u6e8u6e4._۠ۡۤۤ() > 0) {
            ((LiveChannelPanel) obj).fixLayoutParams();
        }
    }
}
