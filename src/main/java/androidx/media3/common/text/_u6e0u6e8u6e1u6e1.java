package androidx.media3.common.text;

import app.event.BusEvent;

import java.util.Map;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6e8u6e1u6e1 {

    public static Object _۟ۡۧۨ۠(Object map, Object key, Object value) {
        return ((Map) map).put(key, value);
    }

    public static String _۟ۡۨۥ(Object event) {
        return (String) ((BusEvent) event).data;
    }
}
