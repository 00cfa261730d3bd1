package app.stream;

import java.io.IOException;

/** Supplies bytes into a SegmentBuffer. */
public interface SegmentSource {
    /** Appends up to byteCount bytes to sink; returns the count, or -1 at end of stream. */
    long read(SegmentBuffer sink, long byteCount) throws IOException;
}
