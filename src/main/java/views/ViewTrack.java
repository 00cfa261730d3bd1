package views;

/** Resolves a state key of the flattened code to its numeric state: the key's hash code. */
public class ViewTrack {

    public static int resolve(String key) {
        return key.hashCode();
    }

    public static int level = 0;
}
