/*
 * Closes a Closeable, skipping null and swallowing IOException; other exceptions still propagate.
 */
package app.util;

import java.io.Closeable;
import java.io.IOException;

/** Closing without raising. */
public final class Closeables {
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }
}
