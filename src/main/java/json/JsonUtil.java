/*
 * Returns the object member under key, throwing JSONException if it is missing or not an object.
 */
package json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads JSON members.
 */
public class JsonUtil {

    public static JSONObject getObject(JSONObject object, String key) throws JSONException {
        return object.getJSONObject(key);
    }
}
