package host;

/** Loads a native library by name. */
public final class NativeLoader {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String load(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static void load(String name) {
        System.loadLibrary(name);
    }
}
