package server;

import java.io.IOException;
import java.nio.channels.Channel;

import logging.LogMarker;
import logging.Logger2;

/**
 * A socket end point whose connection is handled by a dispatched task until it undispatches.
 */
public abstract class SocketProcessor {
    public static final LogMarker LOG = new Logger2("SocketProcessor");

    public WriteTask connection;
    public Object manager;
    public boolean inputShutdownHandled;
    public final Channel channel;

    protected SocketProcessor(Channel channel, WriteTask connection, Object manager) {
        this.channel = channel;
        this.connection = connection;
        this.manager = manager;
    }

    public abstract boolean isInputShutdown();

    public abstract void close() throws IOException;

    public abstract void updateState();

    /** Ends the current dispatch; false when more work arrived and the handler must go on. */
    public abstract boolean undispatch();
}
