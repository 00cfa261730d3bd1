/*
 * Wraps a stream so that at most maxBytes bytes are delivered. After that, reads report end of
 * stream without calling the source. A negative limit becomes zero.
 */
package app.nodejs;

import java.io.IOException;
import java.io.InputStream;

/**
 * 最多读取 maxBytes 字节的输入流包装，读满后返回 EOF。
 */
public final class LimitedInputStream extends InputStream {
    public final InputStream source;
    public long remaining;

    public LimitedInputStream(InputStream source, long maxBytes) {
        this.source = source;
        this.remaining = Math.max(0L, maxBytes);
    }

    @Override
    public int read() throws IOException {
        if (remaining <= 0L) {
            return -1;
        }
        int value = source.read();
        if (value >= 0) {
            remaining--;
        }
        return value;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (remaining <= 0L) {
            return -1;
        }
        // Caps the request at what is left: with 10 bytes remaining and length 4096, the source is
        // asked for 10. The int cast holds because the minimum never exceeds length.
        int allowed = (int) Math.min(length, remaining);
        int count = source.read(buffer, offset, allowed);
        if (count > 0) {
            remaining -= count;
        }
        return count;
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}
