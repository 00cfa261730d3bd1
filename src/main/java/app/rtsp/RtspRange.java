/*
 * Turns a PLAY answer's Range value into an RtspRange: parse checks the npt= prefix and splits at
 * the first dash, and parseTime converts each bound.
 */
package app.rtsp;

import androidx.media3.common.ParserException;

/** The npt Range of a PLAY answer, in milliseconds; stopMs is -1 for a live end. */
public final class RtspRange {
    public static final RtspRange DEFAULT = new RtspRange(0L, -1L);

    public final long startMs;
    public final long stopMs;

    public RtspRange(long startMs, long stopMs) {
        this.startMs = startMs;
        this.stopMs = stopMs;
    }

    /** Parses "npt=start-[stop]", where a time is "now", seconds or h:m:s. */
    public static RtspRange parse(String value) throws ParserException {
        String text = value.trim();
        if (!text.startsWith("npt=")) {
            throw ParserException.createForMalformedManifest(value, null);
        }
        String[] bounds = text.substring(4).split("-", 2);
        if (bounds.length != 2) {
            throw ParserException.createForMalformedManifest(value, null);
        }
        // "now" counts as 0 and an empty stop gives -1. Example: "npt=now-" gives 0 and -1;
        // "npt=10.5-20" gives 10500 and 20000.
        long start = bounds[0].trim().equals("now") ? 0L : parseTime(bounds[0].trim(), value);
        long stop = bounds[1].trim().isEmpty() ? -1L : parseTime(bounds[1].trim(), value);
        return new RtspRange(start, stop);
    }

    private static long parseTime(String time, String value) throws ParserException {
        try {
            double seconds = 0;
            for (String part : time.split(":")) {
                // Each colon shifts the sum by 60: "1:02:03.5" gives 3723.5 seconds, rounded to
                // 3723500 ms.
                seconds = seconds * 60 + Double.parseDouble(part);
            }
            return Math.round(seconds * 1000);
        } catch (NumberFormatException e) {
            throw ParserException.createForMalformedManifest(value, e);
        }
    }
}
