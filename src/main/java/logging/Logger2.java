/*
 * Logs to logcat under the tag given at construction; debug and info first fill "{}" placeholders
 * from args in order, while the other methods pass a message and Throwable straight to Log.
 */
package logging;

import android.util.Log;

/**
 * Log channel with "{}" placeholders, writing to logcat under its name.
 */
public class Logger2 implements LogMarker {
    public final String name;

    public Logger2(String name) {
        this.name = name;
    }

    /**
     * Fills placeholders left to right; e.g. "a {} b {}" with [1] gives "a 1 b {}", and args
     * beyond the last placeholder are dropped.
     */
    private static String format(String message, Object[] args) {
        StringBuilder sb = new StringBuilder();
        int start = 0;
        for (Object arg : args) {
            int at = message.indexOf("{}", start);
            if (at < 0) {
                break;
            }
            sb.append(message, start, at).append(arg);
            start = at + 2;
        }
        return sb.append(message.substring(start)).toString();
    }

    public void debug(String message, Object[] args) {
        Log.d(name, format(message, args));
    }

    public void debugFailure(String message, Throwable failure) {
        Log.d(name, message, failure);
    }

    public void info(String message, Object[] args) {
        Log.i(name, format(message, args));
    }

    public void warn(String message, Throwable failure) {
        Log.w(name, message, failure);
    }

    public void ignore(Throwable ignored) {
        Log.v(name, "ignored", ignored);
    }

    public void logException(Throwable failure) {
        Log.w(name, failure);
    }
}
