package util;

import java.util.List;

/**
 * The size of a list.
 */
public class ListSizes {

    public static int sizeOf(Object list) {
        return ((List) list).size();
    }
}
