package app.time;

/** Index of a stream's segments: numbering, timing and availability against a period's duration. */
public interface TimeSource {
    long getRemainingSamplesUs(long position);

    boolean isExplicit();

    long getFirstIndex();

    long firstDrainDelayUs(long position);

    long getAvailableCount(long position, long duration);

    long getNextAvailableTimeUs(long position, long duration);

    long getLatencyUs(long position, long duration);

    long getFirstAvailableIndex(long position, long duration);

    long getIndexAt(long position, long duration);

    long clampTime(long position, long duration);
}
