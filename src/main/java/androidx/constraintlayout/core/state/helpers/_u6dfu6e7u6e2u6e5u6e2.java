package androidx.constraintlayout.core.state.helpers;

import java.util.Iterator;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e7u6e2u6e5u6e2 {

    public static boolean _ۣ۠ۡۧ(Object iterator) {
        return ((Iterator) iterator).hasNext();
    }
}
