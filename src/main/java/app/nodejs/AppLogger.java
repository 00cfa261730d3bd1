package app.nodejs;

import android.util.Log;

/** Writes an app message to logcat: level 0 info, 1 warning, 2 and up error. */
public final class AppLogger {
    private AppLogger() {
    }

    public static void log(int level, String message) {
        int priority = level <= 0 ? Log.INFO : level == 1 ? Log.WARN : Log.ERROR;
        Log.println(priority, "App", String.valueOf(message));
    }
}
