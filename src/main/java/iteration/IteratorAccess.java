package iteration;

import java.util.Iterator;

/**
 * Iterator calls of the headers dialog.
 */
public class IteratorAccess {

    public static Object next(Object iterator) {
        return ((Iterator) iterator).next();
    }
}
