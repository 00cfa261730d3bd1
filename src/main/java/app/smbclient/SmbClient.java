/*
 * Opens Connections over DirectTcpTransport using the timeout from options, negotiates each one
 * before returning it, and keeps them all so close() can shut them.
 */
package app.smbclient;

import app.smb.session.ChannelOptions;
import app.smb.session.Connection;
import app.smb.transport.DirectTcpTransport;

import java.io.IOException;
import java.util.ArrayList;

/** Opens SMB2 connections (direct TCP) and closes the ones it opened. */
public final class SmbClient {
    public final ChannelOptions options = new ChannelOptions();
    public final ArrayList<Connection> connections = new ArrayList<>();

    /** Connects to host:port and negotiates the dialect. */
    public Connection connect(int port, String host) throws IOException {
        Connection connection = new Connection(new DirectTcpTransport(host, port, (int) options.timeoutMillis));
        // The connection is added before negotiate, so close() still closes it when negotiation
        // throws.
        connections.add(connection);
        connection.negotiate(host);
        return connection;
    }

    public void close() throws IOException {
        // Every connection is closed even if some fail; the list is cleared, then the first
        // IOException is thrown with any later ones added as suppressed.
        IOException failure = null;
        for (Connection connection : connections) {
            try {
                connection.close();
            } catch (IOException e) {
                if (failure == null) {
                    failure = e;
                } else {
                    failure.addSuppressed(e);
                }
            }
        }
        connections.clear();
        if (failure != null) {
            throw failure;
        }
    }
}
