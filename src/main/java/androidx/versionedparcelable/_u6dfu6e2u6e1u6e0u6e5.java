/*
 * Two forwarders: one reads the theme choice from an untyped setting object, and the other turns
 * an ordered map of group names and line lists into a Gson array.
 */
package androidx.versionedparcelable;

import com.github.tvbox.osc.ui.tv.live.Setting;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e2u6e1u6e0u6e5 {

    public static int ۥۢۨۢ(Object setting) {
        return ((Setting) setting).getThemeSelect();
    }

    public static JsonArray _ۣ۟ۢۨ۠(Object entries) {
        JsonArray array = new JsonArray();
        // Entries follow the map's insertion order, so groups keep their order; for example, {A:
        // [x, y]} gives [{"group":"A","channels":["x","y"]}].
        for (Map.Entry<String, ArrayList<String>> entry : ((LinkedHashMap<String, ArrayList<String>>) entries).entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("group", entry.getKey());
            JsonArray channels = new JsonArray();
            // An empty list gives an empty "channels" array, not a missing key.
            for (String line : entry.getValue()) {
                channels.add(line);
            }
            group.add("channels", channels);
            array.add(group);
        }
        return array;
    }
}
