/*
 * Gathers static helpers that restore strings from XOR-masked shorts or hex text, return an int
 * mixed with a cached constant, and pass drawable, map, text-joining and radio-channel calls on to
 * other classes only when each one's own flag method allows it. A failed check gives null or skips
 * the call. Every forwarding method casts its Object arguments, so a wrong type throws
 * ClassCastException.
 */
package androidx.customview.poolingcontainer;

import app.dispatch.TextJoiner;

import util.ViewFlags;

import android.graphics.drawable.Drawable;

import app.audio.decoder.DecoderUtil;

import com.google.zxing.pdf417.encoder._u6dfu6e7u6e7u6e8;

import java.util.concurrent.ConcurrentHashMap;

import java.io.ByteArrayOutputStream;

import radio.RadioUtils;

import strings.StringUtils;

import org.fourthline.cling.support.igd.callback._u6e3u6e4u6e8u6e8;

import cache.CacheConstants;

import app.nodejs.AppConstants;

import xyz.doikki.videoplayer.player.BaseVideoView;

/**
 * Obfuscated class from androidx.customview.poolingcontainer
 */
public class _u6dfu6e4u6e7u6e2u6df {
    public static int _۟۠۠ۤۦ = -636;

    // XORs each short of the given range with the key
    public static String _ۣۣ۠۠(short[] data, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // The XOR result is narrowed to a char, which keeps its low 16 bits.
            chars[i] = (char)(data[offset + i] ^ key);
        }
        return new String(chars);
    }

    public static Drawable.ConstantState _۟۠ۢ۠ۨ(Object drawable) {
        // The drawable's constant state is returned only for a non-negative flag, and null
        // otherwise.
        if (_u6e3u6e4u6e8u6e8.ۦۢۦۨ() >= 0) {
            return ((Drawable) drawable).getConstantState();
        }
        return null;
    }

    public static int _۟ۤۦۡۢ() {
        // 0x8e is XORed with CacheConstants.key on each call, so a change to that field changes
        // the result.
        return 0x8e ^ CacheConstants.key;
    }

    public static String _۟ۥۨۤۥ(String hexString) {
        // Build hex alphabet and random key
        String alphabet = "";
        String key = "";
        // The alphabet becomes the hex digits 0 to 14, and the key becomes the decimal text of i
        // XOR a random digit for each i.
        for (int i = 0; i < 15; ++i) {
            alphabet += Integer.toHexString(i);
            int randomNum = (int)(Math.random() * 10);
            key += (i ^ randomNum);
        }

        while (alphabet.length() > 0);
        // Decode hexa string
        ByteArrayOutputStream output = new ByteArrayOutputStream(hexString.length() / 2);
        // Each pair of characters becomes one byte: the first gives the high nibble and the second
        // the low nibble. An odd-length input throws at charAt(i+1).
        for (int i = 0; i < hexString.length(); i += 2) {
            output.write((alphabet.indexOf(hexString.charAt(i)) << 4) | alphabet.indexOf(hexString.charAt(i+1)));
        }

        // Decode XOR
        byte[] data = output.toByteArray();
        int len = data.length;
        int keyLen = key.length();
        for (int i = 0; i < len; ++i) {
            // Key positions wrap around: with a 17-character key, byte 17 reuses key character 0.
            // Key characters are ASCII digits, so each byte is XORed with a value from 48 to 57.
            int keyIdx = i % keyLen;
            data[i] ^= key.charAt(keyIdx);
        }
        return new String(data);
    }

    public static ConcurrentHashMap _۠ۥۥۦ() {
        if (_u6dfu6e7u6e7u6e8._ۣۤۨ۠() < 0) {
            // The shared map itself is returned for a negative flag, and null otherwise.
            return AppConstants.sharedMap;
        }
        return null;
    }

    public static StringBuilder _ۢۢۨۨ(int key, Object part1, Object part2) {
        if (ViewFlags.getFlag() <= 0) {
            // Both parts are cast to String before joining. The builder is returned only when
            // ViewFlags.getFlag() is at most zero.
            return TextJoiner.join(key, (String) part1, (String) part2);
        }
        return null;
    }

    public static String _ۣۤۢۡ(Object left, Object right) {
        if (StringUtils.getStringFlag() >= 0) {
            // Concatenation is delegated only for a non-negative string flag.
            return DecoderUtil.concatPair((String) left, (String) right);
        }
        return null;
    }

    public static void _ۣۤۧ۠(Object videoView, boolean flag) {
        // Radio channel mode is set only when the radio flag is positive.
        if (RadioUtils.getRadioFlag() > 0) {
            ((com.github.tvbox.osc.player.VideoView) videoView).setRadioChannel(flag);
        }
    }

    public static int ۦۤۧ۟(Object obj) {
        // A null argument throws NullPointerException.
        return obj.hashCode();
    }
}
