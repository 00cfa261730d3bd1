package app.prefs;

import app.bridge.ApiBridge;
import app.nodejs.AppSettings;

import com.orhanobut.hawk.Hawk;

/** Saves a switch setting from the settings API: the value read as a boolean, stored under its key. */
public final class BoolSetting {

    public static void save(Object value, String key, AppSettings settings) {
        Hawk.put(key, ApiBridge.toBoolean(value));
    }
}
