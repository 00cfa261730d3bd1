/*
 * Forwards untyped arguments, cast to their real types, to a RecyclerView adapter and a
 * JSONObject.
 */
package com.google.zxing.pdf417;

import androidx.recyclerview.widget.RecyclerView;
import org.json.JSONObject;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e4u6e3u6e4u6e2 {

    public static void _۟ۢۥۦ(Object adapter, boolean hasStableIds) {
        ((RecyclerView.Adapter) adapter).setHasStableIds(hasStableIds);
    }

    public static String _ۣۧۨۥ(Object object, Object key, Object fallback) {
        // Yields the fallback when the key is missing; a non-JSONObject argument throws
        // ClassCastException.
        return ((JSONObject) object).optString((String) key, (String) fallback);
    }
}
