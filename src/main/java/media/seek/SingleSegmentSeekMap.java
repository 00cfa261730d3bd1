/*
 * Seek map for media treated as one segment: a one-entry index maps time 0 to startPosition, and
 * seeking and duration queries go to that index. The bitrate is estimated once, in the
 * constructor, from the byte span and the duration.
 */
package media.seek;

import arrays.LongList;

import app.tasks2.Versions;

import java.math.RoundingMode;

import extract.SeekTargetPair;
import extract.TimePositionIndex;

/** A {@link SeekMap} implementation for media with a single segment. */
public final class SingleSegmentSeekMap implements SeekMap {
    public final TimePositionIndex singleSegmentIndex;
    public final long startPosition;
    public final long dataEndPosition;
    public final int bitrate;

    /**
     * The index holds a single point pairing startPosition with time 0.
     */
    public SingleSegmentSeekMap(long durationUs, long startPosition, long endPosition) {
        singleSegmentIndex = new TimePositionIndex(
                durationUs, new long[] {startPosition}, new long[] {0L});
        this.startPosition = startPosition;
        this.dataEndPosition = endPosition;
        // A duration equal to Long.MIN_VALUE + 1 skips the estimate and stores Integer.MIN_VALUE +
        // 1 as the bitrate.
        if (durationUs != -9223372036854775807L) {
            // Bytes × 8,000,000 / durationUs rounded half up, e.g. 1,000,000 bytes over 8,000,000
            // us gives 1,000,000 bps.
            long estimatedBitrate = Versions.scale(
                    endPosition - startPosition, 8L * 1_000_000L, durationUs, RoundingMode.HALF_UP);
            // A non-positive estimate, or one beyond int range, falls back to Integer.MIN_VALUE +
            // 1 so the cast below cannot wrap.
            if (estimatedBitrate <= 0 || estimatedBitrate > Integer.MAX_VALUE) {
                estimatedBitrate = -2147483647;
            }
            this.bitrate = (int) estimatedBitrate;
        } else {
            this.bitrate = -2147483647;
        }
    }

    @Override
    public boolean isSeekable() {
        return singleSegmentIndex.isSeekable();
    }

    @Override
    public SeekTargetPair getSeekPoints(long timeUs) {
        return singleSegmentIndex.getSeekPoints(timeUs);
    }

    @Override
    public long getDurationUs() {
        return singleSegmentIndex.durationUs;
    }

    @Override
    public long getTimeUs(long position) {
        TimePositionIndex index = singleSegmentIndex;
        LongList timesUs = index.timesUs;
        // An empty time list returns Long.MIN_VALUE + 1; otherwise the time at the index
        // searchFloor finds in positions.
        return timesUs.size == 0
                ? -9223372036854775807L
                : timesUs.get(Versions.searchFloor(index.positions, position));
    }

    @Override
    public long getDataEndPosition() {
        return this.dataEndPosition;
    }

    @Override
    public long getStartPosition() {
        return this.startPosition;
    }

    @Override
    public int getBitrate() {
        return bitrate;
    }
}
