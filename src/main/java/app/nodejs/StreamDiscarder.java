/*
 * Reads a stream as UTF-8, line by line, and drops every line until end of stream.
 * try-with-resources then closes the reader. An IOException ends the loop silently.
 */
package app.nodejs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * 读完并丢弃整个输入流的 Runnable。
 */
public final class StreamDiscarder implements Runnable {
    public final int mode;
    public final InputStream stream;

    public StreamDiscarder(InputStream stream, int mode) {
        this.mode = mode;
        this.stream = stream;
    }

    @Override
    public void run() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(this.stream, StandardCharsets.UTF_8))) {
            while (reader.readLine() != null) {
                // drain
            }
        } catch (IOException unused) {
            // ignore
        }
    }
}
