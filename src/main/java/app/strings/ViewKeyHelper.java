/*
 * Offers the same hex and short-array XOR decoders plus guarded accessors for images, focus
 * handlers and key events. Each accessor takes an untyped Object and asks a static method of
 * another class for an int. Only when that int has the required sign does it cast the argument and
 * then load an image, read FocusHandler.actionA or return the key code. A failed check yields
 * null, 0 or no action.
 */
package app.strings;

import android.view.KeyEvent;
import android.widget.ImageView;

import app.livetv.LiveItem;

import java.io.ByteArrayOutputStream;

import app.live2.PlayerTask;
import app.live2.FocusHandler;

import tv.danmaku.ijk.media.player.misc._u6dfu6e1u6dfu6e0u6e4;

public class ViewKeyHelper {

    public static int mask() {
        // Mixes a fixed constant with a static field of another class, read fresh on each call.
        return 0x0353 ^ _u6dfu6e1u6dfu6e0u6e4._ۣ۟ۦۢۢ;
    }

    // Decodes hex text XOR-ed with a key made of random digits
    public static String decodeHex(String hex) {
        String str1 = "";
        String str0 = "";
        for (int i = 0; i < 15; i++) {
            str0 += Integer.toHexString(i);
            str1 += (i ^ (int) (Math.random() * 10));
        }
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream(hex.length() / 2);
        for (int i = 0; i < hex.length(); i += 2) {
            // The first character gives the high nibble and the second the low one, so "0c" gives
            // 0*16+12 = 12.
            byteStream.write(str0.indexOf(hex.charAt(i)) << 4 | str0.indexOf(hex.charAt(i + 1)));
        }
        byte[] data = byteStream.toByteArray();
        int len = data.length;
        int j = str1.length();
        for (int i = 0; i < len; i++) {
            // Compound XOR on a byte narrows the result back to byte without a cast.
            data[i] ^= str1.charAt(i % j);
        }
        return new String(data);
    }

    public static String decodeShorts(short[] codes, int offset, int len, int mask) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            // Throws ArrayIndexOutOfBoundsException when offset + len exceeds codes.length.
            chars[i] = (char) (codes[i + offset] ^ mask);
        }
        return new String(chars);
    }

    public static int hashOf(Object o) {
        int h = o.hashCode();
        int h1 = h; int h2 = h1;
        return h2;
    }

    public static void loadImageView(Object obj, Object view, boolean flag) {
        int b = androidx.customview._u6e8u6e6u6e6u6e8._۟ۤ۟ۥۨ();
        if (b > 0) {
            app.media4.ImageLoader.loadImage((LiveItem) obj, (ImageView) view, flag);
        }
    }

    public static PlayerTask actionOf(Object h) {
        int d = org.fourthline.cling.support.messagebox.parser._u6e1u6e2u6e1u6e7._۟ۤۢ۟ۡ();
        PlayerTask eee = null;
        // actionA is read only when d is negative, and otherwise the null set above is returned.
        if (d < 0) {
            eee = ((FocusHandler) h).actionA;
        }
        return eee;
    }

    public static int keyCodeOf(Object e) {
        int d = org.fourthline.cling.support.model.dlna.types._u6dfu6e4u6e1u6e1u6e6._۟ۦۦۨ();
        // Zero also passes, so any non-positive d reads the key code, while a positive d returns
        // 0.
        if (d <= 0) {
            return ((KeyEvent) e).getKeyCode();
        }
        return 0;
    }

    /**
     * -0x80 | 2 evaluates to -126.
     */
    public static int offset = -0x80 | 0b00000010;

    public static int level = 0;
}
