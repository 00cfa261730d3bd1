package hooks;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON calls of the headers dialog.
 */
public class JsonValues {

    public static String getValue(Object json, Object key) throws JSONException {
        return ((JSONObject) json).getString((String) key);
    }
}
