package app.streams;

/** Loading state of one track of a PendingResult: finished once its loader has read to the end. */
public final class ScrollRunnable {
    public volatile boolean finished;
}
