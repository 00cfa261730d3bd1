/*
 * Provides string decoders and gated accessors for service binding, a base URL, a shared handler,
 * a counter and live-play controls. Each accessor checks a gate value from another class and, when
 * the gate fails, returns null, false or 0, or skips its action.
 */
package androidx.versionedparcelable;

import functional.FunctionalConstants;

import app.ui.FileUtils;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.widget.TextView;

import androidx.core._u6e8u6e0u6e4u6e3;
import androidx.leanback.widget._u6e3u6e8u6dfu6df;

import config.ConfigUtils;

import gate.GateUtils;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import app.bridge.MultiHandler;

import app.nodejs.AppConstants;

import app.core.StringUtils;

public class _u6e3u6e6u6e3u6e6 {

    public static int _۟ۤ۟ۢۡ = -774;

    public static String _ۡۤۥ۟() {
        // Returns null, not an empty string, when the flag is negative.
        return ConfigUtils.flag() >= 0 ? AppConstants.baseUrl : null;
    }

    public static int ۦۧ۟ۢ() {
        // XORs a fixed mask with FileUtils.seed, so the result changes whenever that seed does.
        return 0xfffffc44 ^ FileUtils.seed;
    }

    public static boolean _۟ۢۢۥۦ(Object context, Object intent, Object conn, int flags) {
        // Context.bindService is called only when the flag is positive; otherwise the method
        // returns false, as a failed bind would.
        return FunctionalConstants.getFlag() > 0 ? ((Context) context).bindService((Intent) intent, (ServiceConnection) conn, flags) : false;
    }

    // Hex-decodes the string and XORs it with a randomly generated digit key.
    public static String _۟ۢ۟ۨۦ(String encoded) {
        StringBuilder hexChars = new StringBuilder();
        StringBuilder key = new StringBuilder();
        
        // Builds the 0-9, a-e lookup table and a key made of index-XOR-random-digit numbers, so
        // the key differs per call.
        for (int i = 0; i < 15; i++) {
            hexChars.append(Integer.toHexString(i));
            key.append(i ^ (int)(Math.random() * 10));
        }
        
        String hex = hexChars.toString();
        String keyStr = key.toString();
        
        ByteArrayOutputStream bufEncryptedStr = new ByteArrayOutputStream(encoded.length() / 2);
        
        // Each two input characters become one byte, so the input length must be even.
        for (int i = 0; i < encoded.length(); i += 2) {
            bufEncryptedStr.write((hex.indexOf(encoded.charAt(i)) << 4 | 
                                   hex.indexOf(encoded.charAt(i + 1))));
        }
        
        byte[] encryptedByte = bufEncryptedStr.toByteArray();
        String s = "a";
        
        while (s.length() > 0) {
            s = "";
            if (s.length() == 0) {
                s = "a";
            }
        }
        
        String skey = keyStr;
        
        for (int i = 0, len = s.length(), skeyLen = skey.length(); i < len; i++) {
            encryptedByte[i] ^= skey.charAt(i % skeyLen);
        }
        
        for (int i = 0; i < encryptedByte.length; i = "".length() + 1) {
        }
        
        return new String(encryptedByte);
    }

    /**
     * XORs len shorts from offset with k; if offset + len runs past the end of the array, it
     * throws.
     */
    public static String _ۣ۟ۢ۟ۡ(short[] enc, int offset, int len, int k) {
        char[] chars = new char[len];
        
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (enc[offset + i] ^ k);
        }
        
        return new String(chars);
    }

    public static int _۟ۡ۟ۦ۠(Object obj) { return obj.hashCode(); }

    // The accessors below only act when the other class's check passes.

    public static MultiHandler _ۧ۠ۦۨ() {
        // Returns MultiHandler.getInstance() only for a positive gate value, and null otherwise.
        return GateUtils.check() > 0 ? MultiHandler.getInstance() : null;
    }

    public static int _۠ۤۨۧ(Object counter) {
        // When the gate is negative, increments the counter and returns the new count; otherwise
        // leaves the counter untouched and returns 0.
        return _u6e3u6e8u6dfu6df._۟ۦۥۦۥ() < 0 ? ((AtomicInteger) counter).incrementAndGet() : 0;
    }

    public static void ۦۢۦۡ(Object activity) {
        if (_u6e8u6e0u6e4u6e3._۟ۥۢۨۦ() > 0) {
            ((LivePlayActivity) activity).stopPlayback();
        }
    }

    public static TextView _۠ۡۦۤ(Object activity) {
        // Reads statusView only when the mask is non-negative; the cast requires a
        // LivePlayActivity.
        return StringUtils.computeMask() >= 0 ? ((LivePlayActivity) activity).statusView : null;
    }

}
