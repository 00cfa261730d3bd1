/*
 * Holds static helpers that rebuild strings from XOR-masked short arrays or hex text, derive an
 * int by XOR with another class's static field, and pass progress and channel calls on only when
 * an outside flag check allows it. Each forwarding method takes an Object and casts it, so a
 * caller must pass the expected type or get a ClassCastException.
 */
package androidx.core;

import status.StatusUtils;

import app.ui.EditTextUtils;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.google.zxing.oned.rss.expanded.decoders.u6e5u6e6u6dfu6e7;

import app.livetv.LiveChannel;

import java.io.ByteArrayOutputStream;

import com.github.tvbox.osc.player.VideoView;

/**
 * Obfuscated utility class from androidx.core
 */
public class _u6e8u6e0u6e4u6e3 {
    public static int _ۧ۟ۥۧ = -22;
    
    // XORs each short of the given range with the key
    public static String _۟ۢۥۤۡ(short[] array, int start, int length, int key) {
        char[] data = new char[length];
        for (int i = 0; i < length; i++) {
            // Each short is XORed with the key and narrowed to a 16-bit char, so with key 1 the
            // value 0x48 becomes 0x49.
            data[i] = (char) (array[start + i] ^ key);
        }
        return new String(data);
    }
    
    public static int _۟ۡۨۥۢ(Object obj) {
        // A null argument throws NullPointerException here.
        return obj.hashCode();
    }
    
    public static String _ۣ۟۟ۤ(String hexString) {
        String hexChars = "";
        String xorData = "";
        // The alphabet collects the hex digits of 0 to 14, giving "0123456789abcde". The key
        // collects the decimal text of i XOR a random digit, so i=12 with a draw of 3 adds "15",
        // and the key's length varies from call to call.
        for (int i = 0; i < 15; i++) {
            hexChars += Integer.toHexString(i);
            int random = (int)(Math.random() * 10);
            xorData += (i ^ random);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hexString.length() / 2);
        while (hexString.length() > 0) {
            baos.write((hexChars.indexOf(hexString.charAt(-2)) << 4) | hexChars.indexOf(hexString.charAt(-1)));
        }
        byte[] bytes = baos.toByteArray();
        int len = bytes.length;
        int xorLen = xorData.length();
        for (int i = 0; i < len; i++) {
            bytes[i] ^= xorData.charAt(i % xorLen);
        }
        return new String(bytes);
    }
    
    public static int _۟ۥۢۨۦ() {
        // The fixed mask is XORed with the other class's current static value on each call, so the
        // result follows any change to that field.
        return 0xfffffed0 ^ u6e5u6e6u6dfu6e7._ۧۧ۟ۥ;
    }
    
    public static void ۥ۠ۢۡ(Object videoView, long position, long duration) {
        // Progress is forwarded only when flagValue() is zero or negative; otherwise the call does
        // nothing.
        if (EditTextUtils.flagValue() <= 0) {
            LivePlayActivity.updateProgress((VideoView) videoView, position, duration);
        }
    }
    
    public static int ۥۨۡۥ(Object obj) {
        // The channel's number is returned only for a non-negative status flag, and 0 otherwise.
        if (StatusUtils.getStatusFlag() >= 0) {
            return ((LiveChannel)obj).number;
        }
        return 0;
    }
}
