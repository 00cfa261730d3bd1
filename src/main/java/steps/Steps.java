package steps;

/** Resolves a state key of the flattened code to its numeric state: the key's hash code. */
public class Steps {

    public static int resolve(String key) {
        return key.hashCode();
    }

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String decode(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static int level = 1;
}
