package androidx.tracing;

import java.util.Collection;
import java.util.List;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e7u6e5u6dfu6e8 {

    public static void ۦۤۧ۠(Object collection) {
        ((Collection) collection).clear();
    }
}
