/*
 * Runs RtpPump.pump on a worker thread and always tears down afterward. A throwable is logged only
 * for a live, current session. The sink is then closed and the shared stopped flag is set.
 */
package app.mpegts;

import java.io.IOException;
import java.net.MulticastSocket;
import java.util.concurrent.atomic.AtomicBoolean;

public final class UdpPumpTask implements Runnable {

    public final String url;
    public final LiveTsOutputStream sink;
    public final AtomicBoolean stopped;
    public final MulticastSocket[] sockets;
    public final long generation;
    public final boolean[] lockHeld;

    public UdpPumpTask(String url, LiveTsOutputStream sink, AtomicBoolean stopped, MulticastSocket[] sockets, long generation, boolean[] lockHeld) {
        this.url = url;
        this.sink = sink;
        this.stopped = stopped;
        this.sockets = sockets;
        this.generation = generation;
        this.lockHeld = lockHeld;
    }

    @Override
    public final void run() {
        try {
            RtpPump.pump(url, sink, stopped, sockets, generation);
        } catch (Throwable t) {
            if (!stopped.get() && RtpPump.isCurrent(generation)) {
                MulticastProxy.logProxy("udp pump end: " + t.getClass().getSimpleName() + (t.getMessage() == null ? "" : " " + t.getMessage()));
            }
        } finally {
            try {
                sink.close();
            } catch (RuntimeException ignored) {
            }
            stopped.set(true);
            // Clearing lockHeld[0] first means this holder array triggers
            // MulticastLockHolder.release at most once.
            if (lockHeld[0]) {
                lockHeld[0] = false;
                MulticastLockHolder.release();
            }
        }
    }
}
