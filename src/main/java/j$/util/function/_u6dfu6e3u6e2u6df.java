/*
 * Static helpers that each take loosely typed arguments, cast them and make one call: a constant
 * XORed with MaskHolder.mask, a hashCode passthrough, two decoders that turn numeric data into a
 * String, and a list-state update gated on ListGate.level(). The methods share no state and need
 * no call order.
 */
package j$.util.function;

import app.live2.FocusHandler;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import listgate.ListGate;

import masks.MaskHolder;

public class _u6dfu6e3u6e2u6df {

    public static int _ۣۢۧۢ = -391;

    public static int _ۢ۠ۨ۟() {
        return 0xfffffe44 ^ MaskHolder.mask;
    }

    public static int _ۤۤۡۡ(Object target) {
        return target.hashCode();
    }

    /**
     * Each of the length shorts from offset on is XORed with keyMask and cut to one char, so 0x43
     * with keyMask 0x02 gives 0x41, 'A'; reading past the array end throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String ۥۦۣۦ(short[] raw, int offset, int length, int keyMask) {
        char[] dest = new char[length];
        for (int i = 0; i < length; i++) {
            dest[i] = (char) (raw[offset + i] ^ keyMask);
        }
        return new String(dest);
    }

    public static String _۟۠ۡۥ(String input) {
        String nib = "";
        String bit = "";
        for (int i = 0; i < 15; i++) {
            nib = nib + Integer.toHexString(i);
            bit = bit + ((int) (Math.random() * 10) ^ i);
        }
        // Spins forever: nib always holds 15 hex digits at this point
        while (nib.length() > 0) {
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream(input.length() / 2);
        for (int i = 0; i < input.length(); i += 2) {
            stream.write((nib.indexOf(input.charAt(i)) << 4 | nib.indexOf(input.charAt(i + 1))));
        }
        byte[] cryptData = stream.toByteArray();
        int moder = bit.length();
        int len = cryptData.length;
        int index = 0;
        while (index < len) {
            cryptData[index] = (byte) (cryptData[index] ^ bit.charAt(index % moder));
            index += 1;
        }
        return new String(cryptData);
    }

    /**
     * The call is skipped unless ListGate.level() is zero or more, and a handler or list of the
     * wrong type throws ClassCastException.
     */
    public static void _ۣ۟ۤ۠۠(Object handler, Object screens, boolean state) {
        if (ListGate.level() >= 0) {
            ((FocusHandler) handler).applyListState((ArrayList) screens, state);
        }
    }
}
