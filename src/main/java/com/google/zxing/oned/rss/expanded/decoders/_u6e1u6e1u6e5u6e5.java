package com.google.zxing.oned.rss.expanded.decoders;

/** String-table slice readers (undecoded) of the flattened startup code. */
public final class _u6e1u6e1u6e5u6e5 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _ۣ۟ۡ۟۟(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }
}
