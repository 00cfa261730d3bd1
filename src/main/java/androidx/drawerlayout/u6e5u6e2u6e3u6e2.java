package androidx.drawerlayout;

import com.github.tvbox.osc.base.App;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class u6e5u6e2u6e3u6e2 {

    /**
     * Returns raw[offset] through raw[offset + length - 1] as chars, undecoded; key is not applied.
     */
    public static String _۟ۤ۠ۥ۠(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    /** The app folder name: the package name of the app. */
    public static String _ۣ۟۟ۡ۠() {
        return App.instance.getPackageName();
    }
}
