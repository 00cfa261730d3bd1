/*
 * Static helpers that cast Object arguments and forward to one library or app call each:
 * Glide.with, ProxyConfig.reset, FileCopier.copy and SmoothSeekBar.setMax. Each call runs only
 * when a separate gate value passes its own check. The class also holds a constant XORed with
 * SeedHolder.seed, a hashCode passthrough and two string decoders. The methods share no state, so
 * they can be called in any order.
 */
package j$.util.function;

import app.ui.FileUtils;

import filecopy.FileCopier;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.forcetech.android.SeekGate;
import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.ui.tv.CustomView.SmoothSeekBar;

import java.io.ByteArrayOutputStream;
import java.io.File;

import seeds.SeedHolder;

import app.bridge.ProxyConfig;

import org.fourthline.cling.binding.u6e5u6e8u6e7u6e4;

import tv.danmaku.ijk.media.player.exceptions.u6e5u6e8u6dfu6e7;

public class _u6dfu6e5u6e7u6e8u6e4 {

    public static int _ۤۢۡ۠ = 898;

    public static int _۠ۡۤۤ() {
        return 0xfffffebc ^ SeedHolder.seed;
    }

    /**
     * Returns null instead of a RequestManager when FileUtils.maskValue() is zero or less, so
     * callers must handle null.
     */
    public static RequestManager _ۤۥ۠ۢ(Object context) {
        if (FileUtils.maskValue() > 0) {
            return Glide.with((Context) context);
        }
        return null;
    }

    public static int _ۣ۟ۧۥ۠(Object target) {
        return target.hashCode();
    }

    public static void _۟ۥۧ۠ۦ(Object proxyConfig) {
        if (u6e5u6e8u6dfu6e7._ۣ۟۟ۧۧ() >= 0) {
            ((ProxyConfig) proxyConfig).reset();
        }
    }

    /**
     * The copy runs only when the gate value is strictly positive; a zero gate skips it silently,
     * and arguments of the wrong type throw ClassCastException.
     */
    public static void _۠ۦۧۡ(Object appContext, Object source, Object target) {
        if (u6e5u6e8u6e7u6e4._۠ۦۦ۠() > 0) {
            FileCopier.copy((App) appContext, (File) source, (File) target);
        }
    }

    /**
     * The duration is passed through unchanged as the bar's maximum, and only when
     * SeekGate.level() is above zero.
     */
    public static void _ۣ۟ۤۧۤ(Object seekBar, long duration) {
        if (SeekGate.level() > 0) {
            ((SmoothSeekBar) seekBar).setMax(duration);
        }
    }

    public static String _۟ۧۡ۠(String input) {
        String nib = "";
        String bit = "";
        int i = 0;
        while (i < 15) {
            nib = nib + Integer.toHexString(i);
            bit = bit + ((int) (Math.random() * 10) ^ i);
            i += 1;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream(input.length() / 2);
        // Each pair of characters becomes one byte, high nibble first, by looking both up in nib,
        // so "4a" gives 0x4A; odd-length input throws StringIndexOutOfBoundsException at charAt(i
        // + 1).
        for (i = 0; i < input.length(); i += 2) {
            stream.write((nib.indexOf(input.charAt(i)) << 4 | nib.indexOf(input.charAt(i + 1))));
        }
        byte[] cryptData = stream.toByteArray();
        int len = cryptData.length;
        int moder = bit.length();
        // Index -1 is out of bounds, so any non-empty input throws here
        while (len > 0) {
            cryptData[-1] ^= bit.charAt(-1 % moder);
        }
        // Only reached for empty input, where this loop never runs
        int freeInt = 0;
        while (freeInt < cryptData.length) {
            freeInt = "".length() + 1;
        }
        return new String(cryptData);
    }

    /**
     * Each of the length shorts from offset on is XORed with keyMask and cut to a char, so 0x62
     * with keyMask 0x03 gives 0x61, 'a'.
     */
    public static String _ۣ۟ۢۨۡ(short[] raw, int offset, int length, int keyMask) {
        char[] dest = new char[length];
        for (int i = 0; i < length; i++) {
            dest[i] = (char) (raw[offset + i] ^ keyMask);
        }
        return new String(dest);
    }
}
