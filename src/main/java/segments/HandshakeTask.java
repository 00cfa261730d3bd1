/*
 * Declares a reader for one stream's payloads: it is bound to an extractor output and track id,
 * takes timed packets with sequence numbers, and is told of seeks and position changes.
 */
package segments;

import androidx.media3.common.ParserException;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ExtractorOutput;

/** Reads one RTP stream's payloads into extractor tracks. */
public interface HandshakeTask {
    void initTrack(ExtractorOutput output, int trackId);

    void onPositionChanged(long timeUs);

    void appendTsData(ParsableByteArray data, long timeUs, int sequenceNumber, boolean last) throws ParserException;

    void seek(long position, long timeUs);
}
