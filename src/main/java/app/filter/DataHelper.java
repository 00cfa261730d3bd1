/*
 * Static helpers that turn XOR-coded short arrays or hex strings into text, plus small wrappers
 * that cast an Object and read a field or call a method on it. Each wrapper does so only when an
 * int from another class passes a sign test, and otherwise returns null or false or does nothing.
 * No state is shared between the helpers apart from the public seed.
 */
package app.filter;

public class DataHelper {
    /**
     * Each of the l shorts from index o is XORed with k and narrowed to a char; l of 0 gives an
     * empty string.
     */
    public static String decodeShorts(short[] s, int o, int l, int k) {
        char[] r = new char[l];
        for (int i = 0; i < l; i++) r[i] = (char)(s[o + i] ^ k);
        return new String(r);
    }

    /**
     * Public and mutable; no method here reads it.
     */
    public static int seed = 748;

    public static int maskValue() {
        // Reads the seed in app.ui.ViewUtils, not this class's seed.
        return (app.ui.ViewUtils.seed ^ 0x123);
    }

    /**
     * When the check passes, a non-LoginActivity argument throws ClassCastException.
     */
    public static boolean isLoginPending(Object activity) {
        if (app.text2.MiscHelpers.mask() >= 0)
            return ((com.github.tvbox.osc.ui.activity.LoginActivity) activity).loginPending;
        return false;
    }

    public static com.github.tvbox.osc.ui.activity.LivePlayActivity activityOf(Object dialog) {
        if (app.image.XorStringDecoder.computeKey() >= 0)
            return ((app.live2.EpgEditDialog) dialog).activity;
        return null;
    }

    // Hex-decodes the input and XORs it with a randomly generated key.
    public static String decodeString(String r) {
        int i3 = 0;
        String hexDigits = "";
        String key = "";
        // hexDigits ends up as the 15 characters 0 to e, so indexOf gives -1 for 'f' or uppercase
        // input; each key piece is i XOR a random 0 to 9, so the key changes on every call.
        for (int i = 0; i < 15; i++) {
            hexDigits = hexDigits + Integer.toHexString(i);
            key = key + (i ^ ((int)(Math.random() * 10)));
        }
        java.io.ByteArrayOutputStream ba = new java.io.ByteArrayOutputStream(r.length() / 2);
        // Each byte takes two characters, so an odd-length input throws
        // StringIndexOutOfBoundsException on the last pair.
        for (int i = 0; i < r.length(); i += 2) {
            ba.write((hexDigits.indexOf(r.charAt(i)) << 4) | hexDigits.indexOf(r.charAt(i + 1)));
        }
        byte[] bytes = ba.toByteArray();
        int i2 = 0;
        while (i2 < bytes.length) {
            bytes[i2] = (byte) (bytes[i2] ^ key.charAt(i2 % key.length()));
            i2++;
        }
        for (; i3 < bytes.length; i3 = "".length() + 1) {}
        // Bytes are turned into text with the platform default charset.
        return new String(bytes);
    }

    /**
     * A null argument throws NullPointerException.
     */
    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static void applyText(Object player, Object model) {
        if (org.greenrobot.eventbus._u6dfu6e2u6e5u6e8u6e6._ۣۢ۟۟() < 0)
            ((com.github.tvbox.osc.ui.activity.LivePlayActivity) player).applyText((String) model);
    }

    public static void setImageRes(Object view, int res) {
        if (com.google.zxing.qrcode._u6e2u6e0u6e4u6e2._ۣۤۤۤ() >= 0)
            ((android.widget.ImageView) view).setImageResource(res);
    }
}
