package com.tencent.smtt.sdk;

import java.util.Map;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e7u6e4u6e3u6e3 {

    public static Object _۟ۢۧ۠ۥ(Object map, Object key, Object value) {
        return ((Map) map).put(key, value);
    }
}
