package words;

/** String-table slice readers (undecoded) and outlined calls of the flattened startup code. */
public final class Words {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String decode(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static void append(StringBuilder builder, String text) {
        builder.append(text);
    }
}
