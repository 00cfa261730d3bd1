package androidx.leanback.util;

import org.json.JSONArray;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e6u6e6u6dfu6df {

    public static int _۟ۡۥ۠ۤ(Object array) {
        return ((JSONArray) array).length();
    }
}
