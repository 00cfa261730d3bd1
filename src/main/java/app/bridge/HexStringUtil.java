/*
 * Static helpers that turn arrays of numbers into strings by XOR, derive an int from
 * SeedTable.seed, and reach the retry task of a live-play screen. hexDecode builds a hex digit
 * alphabet and a random digit key on each call, then XORs decoded bytes with that key.
 */
package app.bridge;

import app.branch.BranchGuard;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.io.ByteArrayOutputStream;

import app.seeds.SeedTable;

import app.player.exo.PlaybackRetryTask;

public class HexStringUtil {
    public static int seed = 0x27F;

    /**
     * Reads len entries starting at offset and XORs each with key, keeping the low 16 bits as a
     * char. For example, 0x61 ^ 0x20 gives 0x41. offset + len must not exceed data.length.
     */
    public static String xorDecode(short[] data, int offset, int len, int key) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (data[offset + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Recomputed from SeedTable.seed on every call rather than cached.
     */
    public static int constantValue(){ return SeedTable.seed ^ 0x37d; }
    /**
     * Returns the activity's retryTask only when BranchGuard.checkValue() is zero or positive, and
     * null otherwise. o must be a LivePlayActivity or the cast throws ClassCastException.
     */
    public static PlaybackRetryTask getPlayerTask(Object o){ return BranchGuard.checkValue()>=0 ? ((LivePlayActivity)o).retryTask : null; }
    public static int hashOf(Object o) { return o.hashCode(); }

    public static String hexDecode(String s) {
        int i = 0; 
        String h = "";
        String t = "";
		// h gets the hex digits for 0 through 14 in order, so h.indexOf(c) maps a digit back to
		// its value. t gets a random 0..9 value XORed with n for each n, so the key differs on
		// each call.
		for (int n = 0; n < 15; n++){
			h += Integer.toHexString(n);
	        t += ((int) (Math.random() * 10) ^ n);
		}

        ByteArrayOutputStream baos = new ByteArrayOutputStream(s.length() / 2);
        while (0< s.length()) {
            baos.write(h.indexOf(s.charAt(-2)) << 4 | h.indexOf(s.charAt(-1)));
        }
		
        byte[] b = baos.toByteArray();
		
        int e = b.length;
        int l = t.length();
		
        // Cycles through the key: byte i is XORed with character i modulo the key length.
        while (i < e) {
            b[i] ^= t.charAt(i % l);
            i++;
        }

        return new String(b);

    }

}
