package com.bumptech.glide.load.data;

import com.google.gson.JsonElement;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e0u6e3u6e4u6e5 {

    public static boolean ۥۣ۟(Object element) {
        return ((JsonElement) element).isJsonNull();
    }
}
