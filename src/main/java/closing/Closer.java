/*
 * Closes an output stream, letting its IOException reach the caller.
 */
package closing;

import java.io.IOException;
import java.io.OutputStream;

/** Closes an output stream. */
public final class Closer {

    public static void close(OutputStream output) throws IOException {
        output.close();
    }
}
