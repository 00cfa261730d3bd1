package server;

import java.io.IOException;

/**
 * The connection served on a socket: each handle() pass returns the connection to use next
 * (itself, or the one that replaces it).
 */
public interface WriteTask {
    Object handle() throws IOException;

    void onInputShutdown() throws IOException;
}
