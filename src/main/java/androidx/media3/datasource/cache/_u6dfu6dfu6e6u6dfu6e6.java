package androidx.media3.datasource.cache;

import java.util.Map;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6dfu6e6u6dfu6e6 {

    public static int _۟۠ۧ۟۠(Object map) {
        return ((Map) map).size();
    }
}
