package lines;

import java.util.Iterator;

/** Takes the next element of an iterator. */
public final class Iteration {

    public static Object next(Iterator iterator) {
        return iterator.next();
    }
}
