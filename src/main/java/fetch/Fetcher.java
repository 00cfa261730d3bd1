package fetch;

/** Resolves a state key of the flattened code to its numeric state: the key's hash code. */
public class Fetcher {

    public static int resolve(String key) {
        return key.hashCode();
    }
}
