package livestore;

import android.content.Context;
import com.google.gson.JsonArray;

/**
 * Saves scanned live groups in the app preferences, one entry per scan mode.
 */
public class LiveSaver {

    public static void save(Object store, JsonArray groups, int mode) {
        ((Context) store).getSharedPreferences("live_groups", Context.MODE_PRIVATE).edit()
                .putString(String.valueOf(mode), groups.toString()).apply();
    }
}
