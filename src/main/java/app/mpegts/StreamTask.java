/*
 * Runs one RTSP proxy session on the calling thread and reports its outcome through objects it
 * shares with the opener. An error raised before the handshake fired goes into failure for the
 * opener to rethrow. A later error is only logged, and only when no stop was requested. Afterwards
 * writer is closed, stopped is set and the handshake task runs again, so a waiting opener is
 * released in every outcome.
 */
package app.mpegts;

import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.tasks.BackgroundTask;

/**
 * Thread body of the RTSP proxy: runs the session, releases the handshake latch once (on PLAY or
 * on failure, keeping the failure for the opener) and closes the writer at the end.
 */
public final class StreamTask implements Runnable {
    public final String url;
    public final String userAgent;
    public final LiveTsOutputStream writer;
    public final AtomicBoolean stopped;
    public final Socket[] socketRef;
    public final AtomicBoolean handshakeFired;
    public final CountDownLatch latch;
    public final AtomicReference failure;

    public StreamTask(String url, String userAgent, LiveTsOutputStream writer, AtomicBoolean stopped, Socket[] socketRef, AtomicBoolean handshakeFired, CountDownLatch latch, AtomicReference failure) {
        this.url = url;
        this.userAgent = userAgent;
        this.writer = writer;
        this.stopped = stopped;
        this.socketRef = socketRef;
        this.handshakeFired = handshakeFired;
        this.latch = latch;
        this.failure = failure;
    }

    @Override
    public void run() {
        try {
            RtspProtocol.runSession(url, userAgent, writer, stopped, socketRef, new BackgroundTask(handshakeFired, latch, 24));
        } catch (Throwable t) {
            // handshakeFired still false means the opener is still waiting on latch. compareAndSet
            // keeps only the first error. A Throwable that is not an Exception, such as an Error,
            // is wrapped, so the value stored here is always an Exception.
            if (!handshakeFired.get()) {
                failure.compareAndSet(null, t instanceof Exception ? t : new Exception(t));
            } else if (!stopped.get()) {
                MulticastProxy.logProxy("rtsp session end: " + t.getClass().getSimpleName() + (t.getMessage() == null ? "" : " " + t.getMessage()));
            }
        } finally {
            writer.close();
            stopped.set(true);
            // Runs after any failure was stored, so an opener woken here already sees the error.
            // On the PLAY path handshakeFired is already true, and the class comment's once-only
            // release applies.
            new BackgroundTask(handshakeFired, latch, 24).run();
        }
    }
}
