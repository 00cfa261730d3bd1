package app.streams;

import androidx.media3.exoplayer.source.SampleQueue;

import java.io.IOException;

/** A media period's per-track sample queues and states, read by the sample streams it hands out. */
public final class PendingResult {
    public volatile boolean released;
    public IOException error;
    public final SampleQueue[] sampleQueues;
    public final ScrollRunnable[] trackStates;

    public PendingResult(SampleQueue[] sampleQueues, ScrollRunnable[] trackStates) {
        this.sampleQueues = sampleQueues;
        this.trackStates = trackStates;
    }

    public SampleQueue sampleQueue(int track) {
        return track >= 0 && track < sampleQueues.length ? sampleQueues[track] : null;
    }

    public ScrollRunnable trackState(int track) {
        return track >= 0 && track < trackStates.length ? trackStates[track] : null;
    }
}
