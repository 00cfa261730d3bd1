/*
 * Holds static helpers that restore strings from XOR-masked shorts or hex text, compute ints from
 * other classes' fields, and pass layout, color, player and window-bound calls on only when a
 * separate flag method returns a value in the required range. When a flag check fails, getters
 * return 0 or null and setters do nothing, so callers must handle those defaults. Arguments arrive
 * as Object and are cast at the point of the call.
 */
package androidx.customview;

import misc.AlphaUtils;

import android.graphics.Color;
import android.support.v4.media._u6dfu6e5u6e4u6dfu6e4;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.media3.decoder.ffmpeg._u6e7u6dfu6e5u6df;

import render.RenderUtils;

import com.github.tvbox.osc.TvBoxUtils;
import com.github.tvbox.osc.player.MultiVideoView;
import com.nagasoft.player.VJPlayer;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import app.mpegts.ProxyHelpers;

import app.live2.FocusHandler;

import config.ConfigUtils;

import tv.danmaku.ijk.media.player.pragma._u6dfu6e4u6e1u6e5u6e7;

/**
 * Obfuscated utility class from androidx.customview
 */
public class _u6e8u6e6u6e6u6e8 {
    public static int _۟ۧۦۥۢ = 135;
    
    // XORs each short of the given range with the seed
    public static String _ۣۣۨۢ(short[] data, int baseOffset, int length, int seed) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Narrowing to char keeps the low 16 bits of the XOR result.
            chars[i] = (char) (data[baseOffset + i] ^ seed);
        }
        return new String(chars);
    }
    
    public static int _۟ۢۨۡۥ() {
        int flag = _u6dfu6e4u6e1u6e5u6e7._ۣ۟۟۟ۥ();
        // A negative flag yields FocusHandler.maxRetries, and zero or a positive flag yields 0.
        return flag < 0 ? FocusHandler.maxRetries : 0;
    }
    
    public static String _ۣ۟ۥۡ۟(String hexString) {
        // Build hex alphabet and random key
        String alphabet = "";
        String key = "";
        // The alphabet ends up as the hex digits 0 to 14. Each key step appends the decimal text
        // of i XOR a random digit from 0 to 9.
        for (int i = 0; i < 15; ++i) {
            alphabet += Integer.toHexString(i);
            int randomNum = (int)(Math.random() * 10);
            key += (i ^ randomNum);
        }

        // Decode hexa string
        ByteArrayOutputStream output = new ByteArrayOutputStream(hexString.length() / 2);
        // Two characters are read per byte, so the input must have even length or charAt(i+1)
        // throws. For example, "1a" gives (1 << 4) | 10 = 26.
        for (int i = 0; i < hexString.length(); i += 2) {
            output.write((alphabet.indexOf(hexString.charAt(i)) << 4) | alphabet.indexOf(hexString.charAt(i+1)));
        }

        byte[] data = output.toByteArray();
        int len = data.length;
        int keyLen = key.length();
        while (len > 0) {
            data[-1] ^= key.charAt(-1 % keyLen);
        }
        for (int i = 0; i < data.length; i = "".length() + 1) {
        }

        return new String(data);
    }
    
    public static int _۟ۤ۟ۥۨ() {
        // The mask is XORed with ConfigUtils.key on each call, so the result tracks that field's
        // current value.
        return 0xffffff64 ^ ConfigUtils.key;
    }
    
    public static void _۟ۦۣۦ۟(Object object, int gravity) {
        // Gravity is set only when computeFlag() returns a negative value.
        if (ProxyHelpers.computeFlag() < 0) {
            ((LinearLayout) (object)).setGravity(gravity);
        }
    }
    
    public static int[] _۠ۧ۟ۢ(Object object, int arg) {
        // The view's bounds for arg are returned when the render flag is at most zero, and null
        // otherwise.
        if (RenderUtils.getRenderFlag() <= 0) {
            return ((MultiVideoView) object).getWindowBounds(arg);
        }
        return null;
    }
    
    public static void _ۣۢۥۦ(Object player) {
        // The player is stopped only when the alpha value is negative.
        if (AlphaUtils.getAlpha() < 0) {
            ((VJPlayer) player).stop();
        }
    }
    
    public static int _ۤۧۢۤ(Object colorString) {
        // parseColor runs only for a positive flag. A string it cannot parse makes it throw
        // IllegalArgumentException.
        if (_u6e7u6dfu6e5u6df._ۡۧۡۦ() > 0) {
            return Color.parseColor((String) colorString);
        }
        return 0;
    }
    
    public static int ۥۢ۟۟(Object obj) {
        return obj.hashCode();
    }
    
    public static int ۦۦۨۧ(Object layoutParams) {
        // topMargin is read only for a positive flag, and 0 is returned otherwise.
        if (_u6dfu6e5u6e4u6dfu6e4._۟ۤ۠۟() > 0) {
            return ((FrameLayout.LayoutParams) layoutParams).topMargin;
        }
        return 0;
    }
    
    public static ArrayList _ۧ۠ۧ۠(Object object) {
        // The view's own windowBounds list is handed back directly, so changes to it affect the
        // view.
        if (TvBoxUtils.getFlag() >= 0) {
            return ((MultiVideoView) object).windowBounds;
        }
        return null;
    }
}
