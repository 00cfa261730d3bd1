/*
 * Seek map over two parallel arrays that converts in either direction by linear interpolation
 * between neighbouring entries. Both arrays are read through interpolate, which needs its input
 * array sorted for the floor search and both arrays of equal length. It always reports seekable,
 * start 0, no end position and the Integer.MIN_VALUE + 1 bitrate.
 */
package media.seek;

import app.tasks2.Versions;

import android.util.Pair;

import extract.SeekTarget;
import extract.SeekTargetPair;

/** A seek map backed by parallel arrays of times and byte offsets. */
public final class VbrSeekMap implements SeekMap {
    public final long[] timesUs;
    public final long[] positions;
    public final long durationUs;

    public VbrSeekMap(long durationUs, long[] timesUs, long[] positions) {
        this.timesUs = timesUs;
        this.positions = positions;
        // Long.MIN_VALUE + 1 selects the last positions entry, converted from ms to us, as the
        // duration.
        if (durationUs == -9223372036854775807L) {
            this.durationUs = Versions.msToUs(positions[positions.length - 1]);
        } else {
            this.durationUs = durationUs;
        }
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public SeekTargetPair getSeekPoints(long timeUs) {
        // The time is clamped to [0, durationUs] and converted to ms before being interpolated in
        // positions against timesUs.
        long clippedTimeUs = Versions.usToMs(Versions.constrain(timeUs, 0, this.durationUs));
        Pair<Long, Long> pair = interpolate(clippedTimeUs, positions, timesUs);
        SeekTarget seekPoint = new SeekTarget(Versions.msToUs(pair.first), pair.second);
        // The same point serves as both seek targets, its first value converted back to us.
        return new SeekTargetPair(seekPoint, seekPoint);
    }

    @Override
    public long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public long getTimeUs(long position) {
        // The position is interpolated in timesUs against positions, and the interpolated value is
        // converted from ms to us.
        return Versions.msToUs(interpolate(position, this.timesUs, this.positions).second);
    }

    @Override
    public long getDataEndPosition() {
        return -1L;
    }

    @Override
    public long getStartPosition() {
        return 0;
    }

    @Override
    public int getBitrate() {
        return -2147483647;
    }

    /** Interpolates an output value according to the given input value in input and output arrays. */
    public static Pair<Long, Long> interpolate(long input, long[] inputArray, long[] outputArray) {
        int sampleIndex = Versions.floorIndex(inputArray, input, true);
        long inputPrev = inputArray[sampleIndex];
        long outputPrev = outputArray[sampleIndex];
        int peekIndex = sampleIndex + 1;
        // At the last entry there is no neighbour, so that entry's own pair is returned instead of
        // the input.
        if (peekIndex == inputArray.length) {
            return Pair.create(inputPrev, outputPrev);
        } else {
            long inputNext = inputArray[peekIndex];
            long outputNext = outputArray[peekIndex];

            // Equal neighbours give fraction 0, avoiding division by zero; e.g. inputs {0, 100},
            // outputs {0, 1000}, input 40 at index 0 gives 0.4 and output 400.
            double fraction = inputNext == inputPrev ? 0.0 : (((double) input - inputPrev) / (inputNext - inputPrev));
            // The cast truncates toward zero, so 0.45 × 1000 yields 450 but 0.4567 × 1000 yields
            // 456.
            long output = outputPrev + (long) (fraction * (outputNext - outputPrev));
            return Pair.create(input, output);
        }
    }

}
