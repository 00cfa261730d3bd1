package app.engine;

/** Outlined helpers of the subtitle code: a string builder start and the track-type index. */
public final class EngineType {

    public static StringBuilder builderOf(String first) {
        return new StringBuilder(first);
    }

    /** Media track type (1 audio, 2 video, 3 text) to its slot: 0 audio, 1 video, 2 text, else -1. */
    public static int typeIndex(int trackType) {
        return trackType >= 1 && trackType <= 3 ? trackType - 1 : -1;
    }
}
