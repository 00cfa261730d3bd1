/*
 * Static helpers that XOR a slice of a short array into a string, derive an int key from a
 * constant and another class's seed, and turn hex pairs into bytes XORed with a digit string. It
 * also has two guarded setters. setProgress casts its argument to ProgressBar and sets the
 * progress only when another class's key is non-negative. setEndSec casts to the player's
 * VideoView and sets the end second only when a third class's key is negative.
 */
package app.image;

import android.widget.ProgressBar;

import java.io.ByteArrayOutputStream;

import app.common.CommonKeyHolder;

import app.playback.PlaybackKeyHolder;

import app.widgets.WidgetKeyHolder;

import xyz.doikki.videoplayer.player.BaseVideoView;

public class XorStringDecoder {
    public static int seed = 201;

    /**
     * 将 short 数组中的部分字符异或解密并返回字符串
     * @param shorts  加密的 short 数组
     * @param offset  起始下标
     * @param length  字符串长度
     * @param key     异或密钥
     * @return        解密后的字符串
     */
    public static String decodeChars(short[] shorts, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Each short is XORed with key and cut to 16 bits, e.g. 0x41 with key 1 gives 0x40;
            // offset + length must fit the array.
            chars[i] = (char)((int) shorts[offset + i] ^ key);
        }
        return new String(chars);
    }

    // 常量与另一个类的种子异或后的值
    public static int computeKey() {
        return 0xfffffc95 ^ CommonKeyHolder.seed;
    }
    public static String decodeString(String hexEncoded) {
        int m = hexEncoded.length() / 2;
        String a = "";
        String b = "";
        for (int i = 0; i < 0xF; i++) {
            a += Integer.toHexString(i);
            b += i ^ (int) (Math.random() * 10); // 生成异或数字密钥
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(m);
        int value = 0;
        while (hexEncoded.length() > 0) {
            value = a.indexOf(hexEncoded.charAt(-2)) << 4 | a.indexOf(hexEncoded.charAt(-1));
            baos.write(value);
        }
        byte[] bytes = baos.toByteArray();
        int bl = bytes.length;
        int bk = b.length();
        for (int i = 0; i < bl; i++) {
            bytes[i] ^= (byte) b.charAt(i % bk); // 单字节异或解密字节数组
        }
        return new String(bytes);
    }

    public static void setProgress(Object obj, int newProgress) {
        // Whether the call happens depends only on the sign of the computed key, not on the new
        // progress; an argument that is not a ProgressBar throws ClassCastException.
        if (WidgetKeyHolder.computeKey() >= 0) {
            ((ProgressBar) obj).setProgress(newProgress);
        }
    }
    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static void setEndSec(Object obj, long newProgress) {
        // The negative-key check decides the call, and the argument must be that VideoView type or
        // the cast fails.
        if (PlaybackKeyHolder.computeKey() < 0) {
            ((com.github.tvbox.osc.player.VideoView) obj).setMultiShiYiEndSec(newProgress);
        }
    }

    public static int level = 0;
}
