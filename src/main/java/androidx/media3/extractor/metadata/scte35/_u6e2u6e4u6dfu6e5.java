package androidx.media3.extractor.metadata.scte35;

import android.view.View;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e2u6e4u6dfu6e5 {

    public static JSONArray _ۣۣۨ۠(Object object, Object key) throws JSONException {
        return ((JSONObject) object).getJSONArray((String) key);
    }

    /** Chosen call: the view whose queue runs a posted task, also before the row is attached. */
    public static View _۟ۡ۠۟۠(Object view) {
        return ((View) view).getRootView();
    }
}
