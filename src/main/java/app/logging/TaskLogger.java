package app.logging;

import android.util.Log;

import app.media4.SubtitleUtil;

/**
 * Writes a diagnostic line to logcat and to the in-app script debug log.
 */
public final class TaskLogger {

    private TaskLogger() {
    }

    public static void log(String message) {
        Log.i("TaskLogger", message);
        SubtitleUtil.appendLog(message);
    }
}
