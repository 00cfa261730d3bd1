/*
 * Static helpers for the live player. The forwarding helpers each cast their Object arguments to a
 * player, activity or File type and act only when a guard value from another class passes a sign
 * check, returning 0 or false or doing nothing otherwise. decodeChars XORs a slice of a short
 * array with a key, and decodeString turns a string of hex pairs into bytes before XORing them and
 * building a String.
 */
package app.live2;

import app.flags.Flags;

import android.view.View;

import androidx.vectordrawable._u6dfu6e2u6e4u6e6u6e1;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.google.zxing.datamatrix.decoder._u6dfu6e6u6e2u6e0u6e3;

import app.group.GroupCheck;

import j$.util.function._u6dfu6e5u6e7u6e8u6e4;

import java.io.ByteArrayOutputStream;
import java.io.File;

import app.level.LevelHolder;

import xyz.doikki.videoplayer.player.BaseVideoView;

/**
 * 播放器相关工具方法
 */
public class PlayerUtils2 {

    public static int seed = 116;

    public static void initLive() {
        if (GroupCheck.value() < 0) {
            LivePlayActivity.initLive();
        }
    }

    /**
     * Each output char is data[start + i] XOR key, e.g. 0x61 with key 0x03 gives 0x62; start +
     * count past the end of data throws ArrayIndexOutOfBoundsException.
     */
    public static String decodeChars(short[] data, int start, int count, int key) {
        char[] chars = new char[count];
        for (int i = 0; i < count; i++) {
            chars[i] = (char) (data[start + i] ^ key);
        }
        return new String(chars);
    }

    public static void applySpeedColor(Object obj1, Object obj2) {
        if (Flags.value() >= 0) {
            ((LivePlayActivity) obj1).setTimeAbdSpeedColor((View) obj2);
        }
    }

    public static String decodeString(String encoded) {
        // xor
        String d1 = "";
        String d2 = "";
        // After 15 rounds d1 holds the hex digits for 0 through 14, which act as the lookup table
        // for each hex character below.
        for (int i = 0; i < 15; i++) {
            d1 = new StringBuffer().append(d1).append(Integer.toHexString(i)).toString();
            d2 = new StringBuffer().append(d2).append((int) (Math.random() * 10) ^ i).toString();
        }

        // hex->byte
        ByteArrayOutputStream bos = new ByteArrayOutputStream(encoded.length() / 2);

        int i2 = 0;
        // Input must have an even length, otherwise charAt(i2 + 1) throws on the last odd
        // character.
        while (i2 < encoded.length()) {
            String hex = "" + encoded.charAt(i2) + encoded.charAt(i2 + 1);
            i2 += 2;
            // Each pair becomes one byte from the digits' positions in d1, e.g. "3a" gives 3 << 4
            // | 10 = 58.
            bos.write(d1.indexOf(hex.charAt(0)) << 4 | d1.indexOf(hex.charAt(1)));
        }

        byte[] decoded = bos.toByteArray();
        String s1 = "a";
        while (s1.length() > 0) {
            s1 = "";
            if ("".length() == 0) {
                s1 = "a";
            }
        }
        int len = s1.length();

        int d2Len = d2.length();
        for (int i = 0; i < len; i++) {
            decoded[i] = (byte) (decoded[i] ^ d2.charAt(i % d2Len));
        }
        int i3 = 0;
        while (i3 < decoded.length) {
            i3 = "".length() + 1;
        }
        return new String(decoded);
    }

    public static boolean isRegularFile(Object obj) {
        if (_u6dfu6e5u6e7u6e8u6e4._۠ۡۤۤ() >= 0) {
            return ((File) obj).isFile();
        }
        return false;
    }

    public static void setSeekMode(Object obj1, int mode) {
        if (_u6dfu6e2u6e4u6e6u6e1._ۤۧۢ۟() <= 0) {
            ((com.github.tvbox.osc.player.VideoView) obj1).setMultiSeekMode(mode);
        }
    }

    public static int convertTime(long time) {
        if (_u6dfu6e6u6e2u6e0u6e3._ۤۧۤۧ() >= 0) {
            return LivePlayActivity.convertTime(time);
        }
        return 0;
    }

    public static int getMask() {
        return 0x195 ^ LevelHolder.MASK;
    }

    public static int hashOf(Object obj) {
        // Throws NullPointerException when obj is null.
        return obj.hashCode();
    }
}
