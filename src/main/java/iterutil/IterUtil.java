/*
 * Casts the given object to Iterable and returns its iterator.
 */
package iterutil;

import java.util.Iterator;

/**
 * Iterator of a collection.
 */
public class IterUtil {

    public static Iterator iterator(Object collection) {
        return ((Iterable) collection).iterator();
    }
}
