package support;

import java.util.List;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class ListSupport {

    public static int size(Object list) {
        return ((List) list).size();
    }
}
