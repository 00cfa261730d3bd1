/*
 * Callback taking a numeric log level and a message text.
 */
package app.asr;

public interface LogListener {
    void log(int level, String message);
}
