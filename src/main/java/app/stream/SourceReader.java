package app.stream;

import java.io.IOException;

/** Buffered reader over a SegmentSource. */
public final class SourceReader {
    public final SegmentSource source;
    public final SegmentBuffer buffer = new SegmentBuffer();
    public boolean closed;

    public SourceReader(SegmentSource source) {
        this.source = source;
    }

    public void close() throws IOException {
        closed = true;
        buffer.size = 0;
        buffer.head = 0;
    }
}
