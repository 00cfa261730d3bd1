package org.eclipse.jetty.util;

/** Opaque values and gates read by the flattened code. */
public final class _u6e7u6e5u6e4u6e3 {
    public static int ۦۣ() {
        return 0;
    }

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _۟ۤۡۧ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static int ۥۦۧ۟(String key) {
        return key.hashCode();
    }

    public static int _۟ۤ۠ۧۦ = 0;
}
