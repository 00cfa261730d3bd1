package androidx.media3.extractor.text;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e8u6e6u6e4u6e1 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _۟ۥۤۤۡ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static StringBuilder ۥۦۧۥ(Object builder, Object value) {
        return ((StringBuilder) builder).append(value);
    }
}
