package androidx.media3.extractor.metadata.flac;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e3u6e7u6e7u6e6 {

    // The guarded path is taken when this is below 0.
    public static int _۟ۦۨۧ۟() {
        return -1;
    }


    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _۟ۦ۠ۥۦ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }
}
