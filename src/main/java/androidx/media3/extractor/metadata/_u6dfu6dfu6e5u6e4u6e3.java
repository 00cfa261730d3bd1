package androidx.media3.extractor.metadata;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6dfu6e5u6e4u6e3 {

    public static String _ۨۢۦۨ(Object json, Object key) throws JSONException {
        return ((JSONObject) json).getString((String) key);
    }
}
