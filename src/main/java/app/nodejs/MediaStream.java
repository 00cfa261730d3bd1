package app.nodejs;

import java.io.Closeable;
import java.io.InputStream;

/** An opened netdisk file (whole or one byte range) with its type, lengths and a closer for the connection. */
public final class MediaStream {
    public final InputStream stream;
    public final String mimeType;
    public final long contentLength;
    public final long totalLength;
    public final long start;
    public final boolean supportsRange;
    public final boolean partial;
    public final Closeable closer;

    public MediaStream(InputStream stream, String mimeType, long contentLength, long totalLength, long start, boolean supportsRange, boolean partial, Closeable closer) {
        this.stream = stream;
        this.mimeType = mimeType;
        this.contentLength = contentLength;
        this.totalLength = totalLength;
        this.start = start;
        this.supportsRange = supportsRange;
        this.partial = partial;
        this.closer = closer;
    }
}
