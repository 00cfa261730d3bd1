package relay;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class TextDecoder {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String decode(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    /** Gate: negative, so the table is handed out and the calls it guards run. */
    public static int check() {
        return -1;
    }
}
