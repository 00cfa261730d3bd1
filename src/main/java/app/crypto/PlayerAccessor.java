/*
 * Static helpers that decode text and reach into other objects. decodeString turns hex-digit pairs
 * into bytes and XORs them with a key string. decodeShorts XORs a slice of a short array with a
 * mask to make chars. Most accessors cast their Object argument to a fixed type and either call a
 * method or return a field. They do that only when an integer read from another class passes a
 * sign test, and otherwise do nothing or return null. An argument of the wrong type throws
 * ClassCastException.
 */
package app.crypto;

import java.io.BufferedOutputStream;
import java.io.OutputStream;

import app.config.ConfigUtils;

import app.player.PlayerConstants;

import com.android.cast.dlna.dmr.DLNARendererService;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.google.zxing.pdf417.decoder._u6e2u6e4u6e3u6e4;
import com.nagasoft.player.VJPlayer;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;

import app.smb.session.TextCodec;

import app.bridge.MultiHandler;

import org.fourthline.cling._u6dfu6dfu6e6u6e0;

import app.volume.VolumeConstants;

public class PlayerAccessor {
    public static int seed = 276;


    public static String decodeString(final String encoded) {
        int index = 0;
        String hexDigits = "";
        String key = "";

        // The digit table is built from Integer.toHexString of 0 to 14, so each digit decodes to
        // its index in the table. The key gets, for each n, the decimal form of n XOR a random
        // value below 10.
        for (int n = 0; n < 15; n++) {
            hexDigits = hexDigits + Integer.toHexString(n);
            key = key + (n ^ ((int) (Math.random() * 10)));
        }

        java.io.ByteArrayOutputStream byteArrayOutputStream = new java.io.ByteArrayOutputStream(encoded.length() / 2);

        // Each pair of characters becomes one byte, the first giving the high nibble and the
        // second the low. Example: "3a" gives 3 << 4 | 10 = 58. An odd-length input makes charAt(n
        // + 1) throw, and characters missing from the table give -1 from indexOf.
        for (int n = 0; n < encoded.length(); n += 2) {
            byteArrayOutputStream.write(hexDigits.indexOf(encoded.charAt(n)) << 4 | hexDigits.indexOf(encoded.charAt(n + 1)));
        }
        byte[] bytes = byteArrayOutputStream.toByteArray();

        {
            long l1 = bytes.length;
            int n = key.length();
            for (int i = 0; i < l1; i++) {

                // The key repeats cyclically through i % n.
                bytes[i] ^= key.charAt(i % n);

            }
        }
        // Never finishes once the result is longer than one byte
        for (; index < bytes.length; index = "".length() + 1) {
        }
        // The bytes are turned into text with the platform default charset.
        return new String(bytes);
    }

    public static String decodeShorts(short[] values, int seedDelta, int size, int mask) {
        {
            char[] chars = new char[size];
            for (int n = 0; n < chars.length; n++) {
                // Reads size entries starting at seedDelta. Each entry is sign-extended, XORed
                // with mask and cut to 16 bits. Example: 0x0043 with mask 0x0002 gives 0x0041. If
                // seedDelta + size runs past the array, an ArrayIndexOutOfBoundsException is
                // thrown.
                chars[n] = (char) ((long) values[(int) (seedDelta + n)] ^ mask);
            }
            return new String(chars);
        }

    }



    public static void applyKeepScreenOn(Object obj, boolean z) {

        {
            // setKeepScreenOn runs only when the gate value is at least 0; otherwise the call has
            // no effect.
            if (_u6e2u6e4u6e3u6e4._ۧۡۦۦ() >= 0) {
                obj = ((MultiHandler) obj);
                ((MultiHandler) obj).setKeepScreenOn(z);
            }
            return;
        }
    }



    public static void invokeUpdate(Object obj) {

        {
            if (TextCodec.computeKey() < 0) {
                obj = ((LivePlayActivity) obj);
                ((LivePlayActivity) obj).performUpdate();
            }
            return;
        }
    }



    public static int flagValue() {
        {
            // This is recomputed from a static field on every call, so the result follows any
            // change to that field.
            int flag = 0x1c5 ^ _u6dfu6dfu6e6u6e0._۟ۢۧۧ۟;
            return flag;
        }

    }



    public static void invokeRefresh(Object obj) {

        {
            // The refresh runs only when PlayerConstants.flagValue() is zero or negative.
            if (PlayerConstants.flagValue() <= 0) {
                obj = ((LivePlayActivity) obj);
                ((LivePlayActivity) obj).performRefresh();
            }
            return;
        }
    }



    public static int hashOf(Object obj) {
        // A null argument throws NullPointerException.
        return obj.hashCode();
    }

    public static DLNARendererService getRenderer(Object obj) {

        {
            // Returns the activity's dlnaRendererService field only when ConfigUtils.flagValue()
            // is positive; otherwise returns null.
            if (ConfigUtils.flagValue() > 0) {
                return ((LivePlayActivity) obj).dlnaRendererService;
            }
            return null;
        }
    }


    public static VJPlayer getPlayer(Object obj) {

        {
            if (VolumeConstants.flagValue() >= 0) {
                return ((LivePlayActivity) obj).vjPlayer;
            }
            return null;
        }
    }

    public static FileDescriptor getFileDescriptor(Object obj) throws IOException {

        {
            if (_u6dfu6dfu6e6u6e0._۟ۢۨ۠۟() <= 0) {
                // Any IOException from getFD propagates to the caller. When the gate value is
                // positive, the method returns null instead.
                return ((FileOutputStream) obj).getFD();
            }
            return null;
        }
    }

    /** Buffers the stream so the writer hands it whole blocks. */
    public static BufferedOutputStream wrap(Object output) {
        // Uses the default BufferedOutputStream buffer size. A non-OutputStream argument throws
        // ClassCastException.
        return new BufferedOutputStream((OutputStream) output);
    }
}
