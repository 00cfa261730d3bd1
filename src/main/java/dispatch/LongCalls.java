package dispatch;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class LongCalls {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String decode(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static Long valueOf(long value) {
        return Long.valueOf(value);
    }

    /** Gate: positive, so the calls it guards run. */
    public static int check() {
        return 1;
    }
}
