/*
 * Seek map for constant-bitrate streams that passes its parameters to FixedRateSeekMap and keeps
 * its own copies for the SeekMap getters; time for a byte position is a straight proportion of
 * bytes to bits per second.
 */
package media.seek;

import extract.FixedRateSeekMap;

public final class ConstantBitrateSeekMap extends FixedRateSeekMap implements SeekMap {

    public final long startPosition;
    public final int bitrate;
    public final int frameSize;
    public final boolean isCbr;
    public final long dataEndPosition;

    public ConstantBitrateSeekMap(
            long dataEndPosition, long startPosition, int bitrate, int frameSize, boolean isCbr) {
        super(dataEndPosition, startPosition, bitrate, frameSize, isCbr);
        this.startPosition = startPosition;
        this.bitrate = bitrate;
        this.frameSize = frameSize;
        this.isCbr = isCbr;
        this.dataEndPosition = dataEndPosition == -1L ? -1L : dataEndPosition;
    }

    @Override
    public long getTimeUs(long position) {
        // Bytes past the first frame times 8,000,000 over bits per second gives microseconds, e.g.
        // 16,000 bytes at 128,000 bps is 16,000 × 8,000,000 / 128,000 = 1,000,000 us; positions
        // before the first frame clamp to 0.
        return Math.max(0L, position - firstFramePosition) * 8000000L / bitsPerSecond;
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
        return this.bitrate;
    }
}
