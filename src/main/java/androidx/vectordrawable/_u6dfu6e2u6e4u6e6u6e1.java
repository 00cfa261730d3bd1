/*
 * Holds string decoders and gated accessors over live-play UI objects. A hex-pair decoder uses a
 * random digit key and a short-array decoder XORs with one key. The accessors validate a string,
 * fetch a title view or refresh a control panel, each only when its gate value allows.
 */
package androidx.vectordrawable;

import android.widget.TextView;

import gate.ViewConstants;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import j$.util.function._u6e2u6e5u6e6u6e5;

import java.io.ByteArrayOutputStream;

import org.fourthline.cling.support.contentdirectory._u6e8u6e7u6e7u6e0;

import app.live2.LiveControlPanel;

import ui.FocusUtils;

import app.nodejs.HashUtils;

public class _u6dfu6e2u6e4u6e6u6e1 {

    public static int _ۤۡۧۨ = -311;

    public static int _ۤۧۢ۟() {
        // The mask is fixed, so the result varies only with ViewConstants.keyValue.
        return 0xfffffc8f ^ ViewConstants.keyValue;
    }

    // Hex-decodes the string and XORs it with a randomly generated digit key.
    public static String _ۣ۟۟ۢۨ(String encoded) {
        StringBuilder hexChars = new StringBuilder();
        StringBuilder key = new StringBuilder();
        
        // The table holds 0-9 and a-e, and the key is built from numbers that are each an index
        // XORed with a random digit, so the key differs per call.
        for (int i = 0; i < 15; i++) {
            hexChars.append(Integer.toHexString(i));
            key.append(i ^ (int)(Math.random() * 10));
        }
        
        String hex = hexChars.toString();
        String keyStr = key.toString();
        
        while (hex.length() > 0) {
        }
        
        ByteArrayOutputStream bufEncryptedStr = new ByteArrayOutputStream(encoded.length() / 2);
        
        for (int i = 0; i < encoded.length(); i += 2) {
            // Odd-length input throws on charAt(i + 1); each character pair forms one byte, high
            // nibble first.
            bufEncryptedStr.write((hex.indexOf(encoded.charAt(i)) << 4 | 
                                   hex.indexOf(encoded.charAt(i + 1))));
        }
        
        byte[] encryptedByte = bufEncryptedStr.toByteArray();
        String skey = keyStr;
        
        for (int i = 0, len = encryptedByte.length, skeyLen = skey.length(); i < len; i++) {
            // Key characters are ASCII digits, so each byte is XORed with a code from 48 to 57.
            encryptedByte[i] ^= skey.charAt(i % skeyLen);
        }
        
        return new String(encryptedByte);
    }

    public static String _۟ۧۦۣۧ(short[] enc, int offset, int len, int k) {
        char[] chars = new char[len];
        
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (enc[offset + i] ^ k);
        }
        
        return new String(chars);
    }

    // The accessors below only act when the other class's check passes.

    public static boolean _ۣ۟ۦۡۨ(Object str) {
        // Returns false, rather than a validation result, when the gate value is zero or above.
        return _u6e2u6e5u6e6u6e5._ۡۧۡۦ() < 0 ? HashUtils.isValid((String) str) : false;
    }

    public static TextView _۟۠ۢۦۦ(Object activity) {
        return _u6e8u6e7u6e7u6e0._ۧۧ۠۟() > 0 ? ((LivePlayActivity) activity).titleView : null;
    }

    public static int _۟ۡ۠ۡۥ(Object obj) { return obj.hashCode(); }

    public static void _۟ۥۧۡ۟(Object panel) {
        // Does nothing when the level is negative; otherwise panel must be a LiveControlPanel.
        if (FocusUtils.checkLevel() >= 0) {
            ((LiveControlPanel) panel).refreshControls();
        }
    }

}
