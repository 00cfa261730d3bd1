/*
 * Static helpers that cast an untyped object to a live-playback class and read a field or call a
 * method on it only when an external guard level passes, returning null or false otherwise. Two
 * string conversions built on XOR sit alongside them.
 */
package auth.spnego;

import android.widget.TextView;

import app.asr.PcmDispatcher;
import gate.CallGate;
import guard.EntryGuard;
import livecontrol.ControlGuard;
import app.live2.LiveControlPanel;
import livecontrol.LiveControlPresenter;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.google.zxing.maxicode.u6e5u6e5u6e5u6e6;

import java.io.ByteArrayOutputStream;

import org.fourthline.cling.binding.annotations._u6e4u6e5u6e5u6df;

public class StringCodec {
    public static int counter = 988 ;

    public static TextView getAspectText(Object obj){
        return ControlGuard.level() >=0 ?((LiveControlPanel)obj).aspectText:null;
    }
    public static PcmDispatcher getPcmDispatcher(){
        return u6e5u6e5u6e5u6e6._۟ۤۥۨۡ() > 0 ? PcmDispatcher.INSTANCE : null;
    }
    public static int hashOf(Object obj){
        return obj.hashCode();
    }
    public static boolean isLiveExpanded(Object obj){
        return EntryGuard.level() <= 0 ? ((LiveControlPresenter)obj).expanded:false;
    }
    public static void refreshActivity(Object obj) {
        if (CallGate.level() >= 0){
            ((LivePlayActivity)obj).refresh();
        }
    }
    /**
     * Each of the len shorts starting at offset is XORed with key and kept as one char, so the
     * range must fit inside the table.
     */
    public static String decodeChars(short[] table, int offset, int len, int key){
        char[] result = new char[len];
        for(int i = 0; i < len; i++){
            int idx = offset + i;
            result[i] = (char)(table[idx] ^ key);
        }
        return new String(result);
    }
    public static int getMask(){
        return 0x1d2 ^ _u6e4u6e5u6e5u6df._ۨۨۤ۠;
    }
    public static String unscramble(String data) {
        String key = "";
        String key1 = "";
        for (int i = 0; i < 15; i++) {
            key = key + Integer.toHexString(i);
            // Each entry is i XOR a random digit from 0 to 9, written in decimal, so this key's
            // content and length can vary between calls.
            key1 = key1 + (i ^ (int) (Math.random()*(10)));
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(data.length() / 2);
        // Each pair of characters becomes one byte, with each character's value taken from its
        // index in the first key, the hex digits 0 through e.
        for (int i = 0; i < data.length(); i += 2) {
            baos.write((key.indexOf(data.charAt(i)) << 4 |
                    key.indexOf(data.charAt(i + 1))));
        }

        byte[] array = baos.toByteArray();
        int len=array.length;
        int len1=key1.length();
        // Bytes are XORed with key1's characters in turn, cycling back to its start when the array
        // is longer.
        for (int i = 0; i < len; i++) {
            array[i] = (byte) (array[i] ^ key1.charAt(i % len1));
        }

        for (int i = 0; i < array.length; i = "".length() + 1) {
        }

        return new String(array);
    }
}
