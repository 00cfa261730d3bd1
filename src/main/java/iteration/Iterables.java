package iteration;

import java.util.Iterator;

/** Resolves a state key of the flattened code to its numeric state: the key's hash code. */
public class Iterables {

    public static int resolve(String key) {
        return key.hashCode();
    }

    public static int level = 1;

    public static Iterator iterator(Iterable items) {
        return items.iterator();
    }
}
