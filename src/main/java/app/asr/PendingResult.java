package app.asr;

/**
 * A speech segment cut by the VAD and queued for offline decoding, with its time span, the stream
 * id it came from and the session generation current when it was cut.
 */
public final class PendingResult {
    public final float[] samples;
    public final long startTime;
    public final long endTime;
    public final int id;
    public final int generation;

    public PendingResult(float[] samples, long startTime, long endTime, int id, int generation) {
        this.samples = samples;
        this.startTime = startTime;
        this.endTime = endTime;
        this.id = id;
        this.generation = generation;
    }
}
