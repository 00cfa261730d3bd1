package output;

import java.io.IOException;
import java.io.OutputStream;

/** No-op side calls and outlined calls of the flattened startup code. */
public final class OutputWriter {

    public static void prepare() {
    }

    public static void refresh() {
    }

    public static void flush(OutputStream output) throws IOException {
        output.flush();
    }
}
