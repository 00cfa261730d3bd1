package org.simpleframework.xml.convert;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e7u6e6u6dfu6df {

    public static JsonElement _ۨۦۥ(Object object, Object key) {
        return ((JsonObject) object).get((String) key);
    }
}
