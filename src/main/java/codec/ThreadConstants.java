package codec;

/** Resolves a state key of the flattened code to its numeric state: the key's hash code. */
public class ThreadConstants {

    public static int resolve(String key) {
        return key.hashCode();
    }

    public static int level = 0;

    public static int poll() {
        return -1;
    }
}
