package androidx.annotation.experimental;

import java.util.Iterator;
import org.json.JSONObject;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e3u6e1u6e1u6e8 {

    public static Iterator _۟ۡۤۧۤ(Object json) {
        return ((JSONObject) json).keys();
    }
}
