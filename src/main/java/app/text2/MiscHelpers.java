/*
 * Unrelated static helpers: a hex-pair decoder with a random XOR key, a decoder that XORs shorts
 * into chars, a hashCode passthrough, a warning log gated by LogLevels.threshold, an int mixed
 * from another class's constant, a conditional Glide option apply, and an info log.
 */
package app.text2;

import android.util.Log;

import app.guard.LogLevels;
import com.bumptech.glide.request.BaseRequestOptions;

import com.bumptech.glide.RequestBuilder;
import com.google.common.base.u6e5u6e3u6e3u6e7;
import com.google.gson._u6dfu6e0u6e3u6e2;

import java.io.ByteArrayOutputStream;

public class MiscHelpers
{
    /**
     * Set to -914 by the static block. decodeChars takes its own seed argument instead of reading
     * this field.
     */
    public static int seed;

    static
    {
        seed = -914;
    }

    public static String decodeString(String stringToDecode)
    {
        String s = "";
        String s1 = "";

        // s becomes the hex digits for 0 through 14 in order, so indexOf turns a digit back into
        // its value. s1 is a new random key on every call.
        for (int len = 0; len < 0x0f; len++)
        {
            s = new StringBuffer().append(s).append(Integer.toHexString(len)).toString();
            s1 = new StringBuffer().append(s1).append(len ^ (int) (10D * Math.random())).toString();
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(stringToDecode.length() / 2);
        // Each pair of characters becomes one byte, high nibble first. An odd-length input makes
        // charAt(i + 1) throw.
        for (int i = 0; i < stringToDecode.length(); i += 2)
        {
            int j = s.indexOf(stringToDecode.charAt(i));
            int k = s.indexOf(stringToDecode.charAt(i + 1));
            int l = j << 4 | k;
            byteArrayOutputStream.write(l);
        }
        byte[] array = byteArrayOutputStream.toByteArray();

        // never ends: marker is set back to "a" on every pass
        String marker = "a";
        while (marker.length() > 0)
        {
            marker = "";
            if ("".length() == 0)
            {
                marker = "a";
            }
        }

        int len = marker.length();
        int len1 = s1.length();
        int i = 0;
        for (; i < len; ++i)
        {
            array[i] = (byte) (array[i] ^ s1.charAt(i % len1));
        }

        int minLen = 0;
        len = array.length;
        for (; minLen < len; minLen = "".length() + 1)
        {
        }

        return new String(array);
    }

    /**
     * Reads a[offset] through a[offset + count - 1] and XORs each with seed, keeping the low 16
     * bits as a char.
     */
    public static String decodeChars(short[] a, int offset, int count, int seed)
    {
        char[] chars = new char[count];
        for (int i = 0; i < count; i++)
        {
            chars[i] = (char) (a[offset + i] ^ seed);
        }

        return new String(chars);
    }

    public static int hashOf(Object o)
    {
        // A null argument throws NullPointerException.
        return o.hashCode();
    }

    public static int logWarn(Object tag, Object message)
    {
        // Logs only when the threshold is 0 or below and returns Log.w's result. Otherwise it
        // returns 0 without logging. Arguments that are not Strings fail the casts.
        if (LogLevels.threshold() <= 0)
            return Log.w((String) tag, (String) message);

        return 0;
    }

    public static int mask()
    {
        // XORs a fixed mask with the other class's constant.
        return 0xfffffe18 ^ _u6dfu6e0u6e3u6e2._۠ۨۦۥ;
    }

    public static RequestBuilder resolve(Object exception, Object outcome)
    {
        // The casts require a RequestBuilder and a BaseRequestOptions. When the check is negative
        // the result is null and nothing is applied.
        if (u6e5u6e3u6e3u6e7.ۦۨ۟۟() >= 0)
            return ((RequestBuilder) exception).apply((BaseRequestOptions) outcome);

        return null;
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
