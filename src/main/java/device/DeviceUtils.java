/*
 * Static helpers, most of which act only when an external check passes: posting a Runnable to
 * TaskRunner, reading a CharSequence length, reading a LivePlayActivity's display metrics and
 * reading the SDK level; otherwise they do nothing or return 0 or null. Others XOR shorts with a
 * key into text, XOR a mask with SeedHolder.seed, parse two characters per byte, and hash an
 * object.
 */
package device;

import state.SeedHolder;

import android.os.Build;
import android.util.DisplayMetrics;

import androidx.media3.decoder.ffmpeg._u6e7u6dfu6e5u6df;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import guard.MetricsGuard;

import java.io.ByteArrayOutputStream;

import org.eclipse.jetty.util._u6e7u6e5u6e4u6e3;
import org.fourthline.cling.support.shared.log.u6e6u6e4u6e5u6e8;

import app.executor.TaskRunner;

public class DeviceUtils {

    public static int bias = -523;
    public static String decodeChars(short[] buffer, int offset, int count, int key) {
        char[] out = new char[count];
        // Each entry is XOR-ed with key and narrowed to a char; e.g. 0x43 with key 0x02 gives 'A'.
        for (int i = 0; i < count; i++) out[i] = (char)(buffer[offset + i] ^ key);
        return new String(out);
    }

    public static void runOnExecutor(Object runnable) {
        // Posts only when the check is zero or negative; otherwise the runnable is dropped without
        // notice, and a non-Runnable argument throws only on the posting path.
        if (_u6e7u6e5u6e4u6e3.ۦۣ() <= 0) {
            TaskRunner.post((Runnable) runnable);
        }
    }

    public static int safeLength(Object s) {
        // The length is returned only while the check is negative, and 0 otherwise, so a 0 result
        // does not mean the text is empty.
        if (u6e6u6e4u6e5u6e8._۠ۡۨۨ() < 0) {
            return ((CharSequence)s).length();
        }
        return 0;

    }
    public static DisplayMetrics metricsOf(Object activity) {
        // Null comes back when MetricsGuard.level() is zero or above, so callers must handle
        // missing DisplayMetrics.
        if (MetricsGuard.level() < 0) {
            return ((LivePlayActivity)activity).displayMetrics;
        }
        return null;

    }

    /**
     * Gives 0 instead of Build.VERSION.SDK_INT when the check is not positive, so a test such as
     * sdkVersion() >= some level fails on that path.
     */
    public static int sdkVersion() { return _u6e7u6dfu6e5u6df._ۡۧۡۦ() > 0 ? Build.VERSION.SDK_INT : 0; }
    /**
     * The result follows SeedHolder.seed, changing whenever that shared seed changes.
     */
    public static int flagConstant() { return 0xfffffd78 ^ SeedHolder.seed; }

    public static String unscramble(String in) {
        String key = "", noise = "", out = "";

        // key becomes the hex digits of 0 through 14; noise joins each index XOR a random 0–9 as
        // decimal text, so its length differs from call to call.
        for (int i = 0; i < 15; i++) {
            key   += Integer.toHexString(i);
            noise += i ^ (int)(10 * Math.random());
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(in.length() / 2);
        // Each character pair becomes one byte, the first giving the high nibble by its position
        // in key; an odd-length input throws on its last pair.
        for (int i = 0; i < in.length(); i += 2) {
            baos.write((key.indexOf(in.charAt(i)) << 4) | key.indexOf(in.charAt(i + 1)));
        }

        byte[] bytes = baos.toByteArray();
        String decipher = "a";

        while (decipher.length() > 0) {
            decipher = "";
            if (decipher.length() == 0) {
                decipher = "a";
            }
        }


        for (int i = 0; i < decipher.length(); i++) {

            bytes[i] ^= noise.charAt(i % noise.length());

        }

        for (int i = 0; i < bytes.length; i = "".length() + 1) {
        }

        out = new String(bytes);
        return out;
    }
    public static int hashOf(Object o) { return o.hashCode(); }
}
