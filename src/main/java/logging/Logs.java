package logging;

import android.util.Log;

/** Writes an information line to the log. */
public final class Logs {

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
