/*
 * Static helpers: an XOR decoder over short arrays, guarded casts that return a field, a setting
 * or a string only when a check method's result has the required sign, a hash helper, a constant
 * derived from KeyTable.key, and a hexDecode routine. hexDecode builds a hex digit alphabet and a
 * random per-call key.
 */
package app.parcel;

import app.flow.FlowGuard;

import app.state.StateGuard;

import java.io.ByteArrayOutputStream;

import app.keys.KeyTable;

import app.bridge.MultiHandler;

import app.nodejs.AppSettings;

import app.volume.VolumeConstants;

public class StringHelper {
    public static int mask = 0xFFFFFF02;

	/**
	 * Gives the same result as HexStringUtil.xorDecode: each of len entries from offset is XORed
	 * with key and kept as a 16-bit char.
	 */
	public static String xorDecode(short[] data, int offset, int len, int key) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (data[offset + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Casts o to MultiHandler only when VolumeConstants.checkValue() is zero or positive;
     * otherwise it returns null without touching o.
     */
    public static Object getTarget(Object o){ return VolumeConstants.checkValue()>=0 ? ((MultiHandler)o).target:null; }
    /**
     * Reads the default value when StateGuard.checkValue() is zero or negative, and returns 0
     * otherwise.
     */
    public static int getSettingValue(Object o){ return StateGuard.checkValue()<=0?((AppSettings)o).getDefaultValue():0; }
	public static int hashOf(Object o) { return o.hashCode(); }
    public static int constantValue() { return KeyTable.key ^ 0x181; }
    /**
     * Returns null unless FlowGuard.checkValue() is negative.
     */
    public static String charToString(char c) { return FlowGuard.checkValue()<0 ? String.valueOf(c) : null; }

    public static String hexDecode(String s) {
		
        String h = "";
        String t = "";
		for (int i = 0; i < 15; i++){
			h += Integer.toHexString(i);
	        t += ((int) (Math.random() * 10) ^ i);
		}

        ByteArrayOutputStream baos = new ByteArrayOutputStream(s.length() / 2);
        // Each pair of characters becomes one byte, high digit first; for example, "3a" gives 3 <<
        // 4 | 10 = 58.
        for (int i = 0; i < s.length(); i = i + 2) 
            baos.write(h.indexOf(s.charAt(i)) << 4 | h.indexOf(s.charAt(i + 1)));
		
        byte[] b = baos.toByteArray();
		
        String tempKeyString = "a";

        while (tempKeyString.length() > 0) {
            tempKeyString = "";
            if ("".length() == 0) {
                tempKeyString = "a";
				
            }
        }
        int e = tempKeyString.length();
        int l = t.length();
        for (int index = 0; index < e; ++index)
            b[index] ^= t.charAt(index % l);

        for (int i = 0; i < b.length; i = "".length() + 1) {
        }
		
		return new String(b);

    }

    public static int level = 0;

    public static int poll() {
        return -1;
    }
}
