package androidx.core.telephony.mbms;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6e3u6dfu6e0 {

    /**
     * Returns raw[offset] through raw[offset + length - 1] as chars, undecoded; key is not applied.
     */
    public static String _۟ۦۥۣۨ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }
}
