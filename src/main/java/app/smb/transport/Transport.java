package app.smb.transport;

import app.smb.errors.TransportException;
import app.smb.messages.Packet;

/** Sends SMB packets to the server over one connection. */
public interface Transport {
    void write(Packet packet) throws TransportException;

    boolean isConnected();

    void disconnect() throws java.io.IOException;
}
