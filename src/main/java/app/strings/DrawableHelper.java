/*
 * Holds the same pair of XOR text decoders as the other helpers here, plus wrappers that cast an
 * Object to GradientDrawable or JSONArray. Each wrapper acts on it only when a static int check in
 * another class has the needed sign.
 */
package app.strings;

import java.io.ByteArrayOutputStream;

import org.json.JSONArray;

import app.values.ValueTable;

public class DrawableHelper {

    public static int mask() {
        return 0xffffffeb ^ ValueTable.key;
    }

    // Decodes hex text XOR-ed with a key made of random digits
    public static String decodeHexText(String hex) {
        String ad = "";
        String ac = "";
        // ac collects the fifteen digits 0 to e, and ad gets each i XOR a random digit.
        for (int i = 0; i < 15; i++) {
            ac += Integer.toHexString(i);
            ad += (i ^ (int) (Math.random() * 10));
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hex.length() / 2);
        for (int i = 0; i < hex.length(); i += 2) {
            // Two hex characters make each byte, so a hex string of length n yields n/2 bytes.
            baos.write(ac.indexOf(hex.charAt(i)) << 4 | ac.indexOf(hex.charAt(i + 1)));
        }
        byte[] res = baos.toByteArray();
        int ba = res.length;
        int c = ad.length();
        for (int i = 0; i < ba; i++) {
            res[i] = (byte) (res[i] ^ ad.charAt(i % c));
        }
        return new String(res);
    }

    public static String decodeShorts(short[] id, int a, int b, int c) {
        char[] data = new char[b];
        // Indices run from a to a+b-1 and are shifted back to start at 0 in data.
        for (int i = a; i < b + a; i++) {
            data[i - a] = (char) (id[i] ^ c);
        }
        return new String(data);
    }

    public static int offset = -940;

    public static void applyColor(Object drawable, int color) {
        int a0 = com.github.catvod.crawler._u6dfu6e6u6e2u6e1u6e2._ۣ۟ۢۡۦ();
        // When a0 is negative the drawable keeps its current color.
        if (a0 >= 0) {
            ((android.graphics.drawable.GradientDrawable) drawable).setColor(color);
        }
    }

    public static JSONArray appendItem(Object arr, Object item) {
        int a4 = org.fourthline.cling.transport._u6e3u6e7u6e3u6e6._۟ۢ۟ۤ۠();
        if (a4 > 0) {
            // JSONArray.put returns the same array it was called on, and null comes back when the
            // check fails.
            return ((JSONArray) arr).put(item);
        }
        return null;
    }

    public static int hashOf(Object a) {
        int i = a.hashCode();
        int ff = i; int g = ff;
        return g;
    }

}
