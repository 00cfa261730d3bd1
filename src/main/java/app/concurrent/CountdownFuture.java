package app.concurrent;

/**
 * A result that completes once all pending parts have reported; fail ends it with an error.
 * Callers change pending and done under lock.
 */
public class CountdownFuture {
    public final Object lock = new Object();
    public long pending;
    public boolean done;
    public Throwable error;

    public CountdownFuture(long pending) {
        this.pending = pending;
    }

    public void complete() {
        synchronized (lock) {
            done = true;
        }
    }

    public void fail(Throwable throwable) {
        synchronized (lock) {
            done = true;
            error = throwable;
        }
    }
}
