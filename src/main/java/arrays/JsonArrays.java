/*
 * Reads the JSONObject at an index of a JSONArray, throwing JSONException when it is absent or not
 * an object.
 */
package arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads elements of JSON arrays.
 */
public class JsonArrays {

    public static JSONObject getObject(JSONArray array, int index) throws JSONException {
        return array.getJSONObject(index);
    }
}
