package app.mpegts;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The player's view of a proxy session: reads from the ring reader; close stops the pump, closes
 * its socket (a MulticastSocket for kind 1, an RTSP Socket for kind 0) and interrupts the thread.
 */
public final class DelegatingInputStream extends InputStream {
    public final InputStream inner;
    public final AtomicBoolean stopped;
    public final Object[] sockets;
    public final Thread thread;
    public final int kind;

    public DelegatingInputStream(InputStream inner, AtomicBoolean stopped, Object[] sockets, Thread thread, int kind) {
        this.inner = inner;
        this.stopped = stopped;
        this.sockets = sockets;
        this.thread = thread;
        this.kind = kind;
    }

    @Override
    public int read() throws IOException {
        return inner.read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return inner.read(b, off, len);
    }

    @Override
    public int available() throws IOException {
        return inner.available();
    }

    @Override
    public void close() throws IOException {
        stopped.set(true);
        Object socket = sockets[0];
        if (socket instanceof Closeable) {
            try {
                ((Closeable) socket).close();
            } catch (IOException ignored) {
            }
        }
        thread.interrupt();
        if (kind == 1) {
            RtpPump.sessionRef.compareAndSet(this, null);
        }
        inner.close();
    }
}
