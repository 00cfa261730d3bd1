/*
 * Static helpers that XOR-decode shorts into text and that cast an Object to read a field or call
 * a method. The cast or call happens only when an int from another class passes a sign test;
 * otherwise they return null or 0f or do nothing. The helpers share no state.
 */
package app.filter;

public class TextHelper {
    /**
     * Each of the l shorts from index o is XORed with k and narrowed to a char.
     */
    public static String decodeShorts(short[] s, int o, int l, int k) {
        char[] r = new char[l];
        for (int i = 0; i < l; i++) r[i] = (char)(s[o + i] ^ k);
        return new String(r);
    }

    /**
     * No method in this class reads seed.
     */
    public static int seed = 909;

    public static int maskValue() {
        // Reads core.Flags.mask, not this class's seed.
        return (core.Flags.mask ^ 0x79);
    }

    // Hex-decodes the input and XORs it with a randomly generated key.
    public static String decodeString(String r) {
        int i3 = 0;
        String hexDigits = "";
        String key = "";
        // hexDigits becomes the 15 characters 0 to e, and the key gets a fresh random part on
        // every call.
        for (int i = 0; i < 15; i++) {
            hexDigits = hexDigits + Integer.toHexString(i);
            key = key + (i ^ ((int)(Math.random() * 10)));
        }
        java.io.ByteArrayOutputStream ba = new java.io.ByteArrayOutputStream(r.length() / 2);
        // Each byte takes two characters, and any character outside hexDigits counts as -1.
        for (int i = 0; i < r.length(); i += 2) {
            ba.write((hexDigits.indexOf(r.charAt(i)) << 4) | hexDigits.indexOf(r.charAt(i + 1)));
        }
        byte[] bytes = ba.toByteArray();
        int i2 = bytes.length;
        int keyLength = key.length();
        while (i2 > 0) {
            bytes[-1] ^= key.charAt(-1 % keyLength);
        }
        for (; i3 < bytes.length; i3 = "".length() + 1) {}
        return new String(bytes);
    }

    /**
     * start and size are passed on only when the check is positive.
     */
    public static void notifyRange(Object adapter, long start, long size) {
        if (androidx.media3.decoder.ffmpeg._u6dfu6e0u6e2u6e7u6e2._ۢۢۡۤ() > 0)
            ((com.android.cast.dlna.dmr.service.h_2) adapter).c(start, size);
    }

    /**
     * Null is returned whenever the check is not negative.
     */
    public static com.east.android.zlive.ZLives getZLives() {
        if (org.fourthline.cling.support.avtransport.lastchange._u6dfu6e4u6e4u6e5u6e3.ۥ۠ۡۢ() < 0)
            return com.east.android.zlive.ZLives.get();
        return null;
    }

    /**
     * Returns 0f when the check is not positive.
     */
    public static float density(Object metrics) {
        if (com.github.catvod.crawler._u6dfu6e6u6e2u6e1u6e2._ۣ۟ۢۡۦ() > 0)
            return ((android.util.DisplayMetrics) metrics).density;
        return 0f;
    }

    /**
     * A null argument throws NullPointerException.
     */
    public static int hashOf(Object obj) {
        return obj.hashCode();
    }
}
