package j$.time;

/** Gates, state resolvers and string-table slice readers (undecoded) of the flattened startup code. */
public final class _u6dfu6dfu6e1u6e2u6e7 {

    public static int _۠ۦ۟۠(String key) {
        return key.hashCode();
    }

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _ۣ۟ۥۣ۟(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static int _ۣ۟ۧۨۦ = 0;

    public static int _۟ۡۡ۠ۦ() {
        return 0;
    }
}
