/*
 * Static helpers that cast untyped arguments to Android or app types and make one call on them,
 * most gated on a value from another class, plus two string decoders. The gated helpers do
 * nothing, or return null, when their check fails, so callers must handle a null result. The
 * decoders use no shared state: decryptChars is a fixed XOR, while unscrambleString builds its
 * tables on each call.
 */
package R;

import seeds.SeedTable;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.os.Handler;

import com.tencent.smtt.utils._u6dfu6e7u6e4u6dfu6e8;

import io.antmedia.rtmp_client._u6e0u6e8u6e3;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.util.Date;

import checks.CheckTable;

import org.fourthline.cling.model._u6e3u6e7u6e5u6e5;

import app.live2.FocusHandler;
import app.live2.LiveChannelPanel;

public class ViewUtils {

    /**
     * Each of length shorts from offset is XORed with key and the low 16 bits become one char;
     * offset + length must not exceed the array length, or it throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String decryptChars(short[] encrypted, int offset, int length, int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (encrypted[offset + i] ^ key);
        }
        return new String(result);
    }

    public static int offset = -366;

    /**
     * The interpolator is set only when the check returns a negative value; otherwise the call
     * does nothing.
     */
    public static void applyInterpolator(Object animator, Object interpolator) {
        if (_u6e3u6e7u6e5u6e5._ۤۤۥۢ() < 0) {
            ((ValueAnimator) animator).setInterpolator((TimeInterpolator) interpolator);
        }
    }

    public static Handler getHandler(Object o) {
        // A negative level gives null; otherwise o is cast, so an object that is not a
        // FocusHandler throws ClassCastException.
        return CheckTable.level() >= 0 ? ((FocusHandler) o).handler : null;
    }

    public static int hashOf(Object o) {
        return o.hashCode();
    }

    public static String formatDate(Object formatter, Object date) {
        // A positive check value gives null without touching formatter or date.
        return _u6dfu6e7u6e4u6dfu6e8._ۣۢ۠ۨ() > 0 ? null : ((DateFormat) formatter).format((Date) date);
    }

    public static int getFlags() {
        // The result follows SeedTable.base at call time; XORing the result with the same constant
        // gives base back.
        return 0xfffffc14 ^ SeedTable.base;
    }

    public static void refreshLiveChannelPanel(Object panel) {
        if (_u6e0u6e8u6e3._ۢۦۢۨ() <= 0) {
            ((LiveChannelPanel) panel).refreshOnShow();
        }
    }

    public static String unscrambleString(String scrambled) {
        String a = "";
        String b = "";
        // a collects the hex digits for 0 through 14 and serves as the digit table below; b
        // collects one decimal number per step, each XORed with a Math.random value.
        for (int ch = 0; ch < 15; ch++) {
            a = new StringBuffer().append(a).append(Integer.toHexString(ch)).toString();
            b = new StringBuffer().append(b).append(ch ^ (int) (Math.random() * 10)).toString();
        }
        // Each pair of characters is read as two hex digits, high nibble first, forming one byte;
        // the input length must be even or charAt(i + 1) throws.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(scrambled.length() / 2);
        int i = 0;
        while (i < scrambled.length()) {
            int b1 = (a.indexOf(scrambled.charAt(i)) << 4) | a.indexOf(scrambled.charAt(i + 1));
            baos.write(b1);
            i += 2;
        }
        byte[] data = baos.toByteArray();
        String k = "a";
        while (k.length() > 0) {
            k = "";
            if ("".length() == 0) {
                k = "a";
            }
        }
        // k always leaves the loop above as "a", so dataLen is 1 and only the first byte is XORed
        // with the first char of b.
        int dataLen = k.length();
        int keyLen = b.length();
        int index = 0;
        while (index < dataLen) {
            data[index] = (byte) (data[index] ^ b.charAt(index % keyLen));
            index++;
        }
        int j = 0;
        while (j < data.length) {
            j = "".length() + 1;
        }
        return new String(data);
    }
}
