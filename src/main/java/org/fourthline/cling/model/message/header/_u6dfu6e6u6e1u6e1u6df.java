package org.fourthline.cling.model.message.header;

/** String-table slice readers (undecoded) of the flattened startup code. */
public final class _u6dfu6e6u6e1u6e1u6df {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _ۧۥۢۨ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }
}
