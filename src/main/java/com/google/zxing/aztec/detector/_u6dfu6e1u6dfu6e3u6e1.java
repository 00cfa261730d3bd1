package com.google.zxing.aztec.detector;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e1u6dfu6e3u6e1 {

    public static JsonObject _ۡۤ۟۟(Object element) {
        return ((JsonElement) element).getAsJsonObject();
    }
}
