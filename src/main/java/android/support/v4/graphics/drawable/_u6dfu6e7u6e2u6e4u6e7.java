package android.support.v4.graphics.drawable;

/** Gates and string-table slice readers (undecoded) of the flattened startup code. */
public final class _u6dfu6e7u6e2u6e4u6e7 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _ۤۧۧۨ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static int _ۢۦۦ۟() {
        return 1;
    }
}
