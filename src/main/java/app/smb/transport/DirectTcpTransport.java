/*
 * Carries SMB2 messages over a TCP socket, each framed by a 4-byte header: a type byte (0 for a
 * message) and a 24-bit big-endian length. write() frames, writes and flushes one packet under the
 * object lock, and read() blocks until the next type-0 frame and parses it. The constructor
 * connects the socket, and the same timeout bounds both the connect and every blocking read.
 */
package app.smb.transport;

import app.binary.DeviceUtils;
import app.smb.errors.TransportException;
import app.smb.messages.Packet;
import app.smb.security.CryptoException;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/** SMB2 over direct TCP (port 445): each message is framed by a 4-byte session-service length header. */
public final class DirectTcpTransport implements Transport {
    public final Socket socket = new Socket();
    public final DataInputStream in;
    public final OutputStream out;

    public DirectTcpTransport(String host, int port, int timeoutMillis) throws IOException {
        socket.connect(new InetSocketAddress(host, port), timeoutMillis);
        // A read that waits longer than timeoutMillis fails with an IOException, which read()
        // wraps in TransportException.
        socket.setSoTimeout(timeoutMillis);
        socket.setTcpNoDelay(true);
        in = new DataInputStream(socket.getInputStream());
        out = new BufferedOutputStream(socket.getOutputStream(), 64 * 1024);
    }

    @Override
    public synchronized void write(Packet packet) throws TransportException {
        try {
            byte[] bytes = packet.toBytes();
            // The length goes out as three big-endian bytes; for example, a 300-byte packet is
            // framed as 00 00 01 2C.
            out.write(new byte[]{0, (byte) (bytes.length >> 16), (byte) (bytes.length >> 8), (byte) bytes.length});
            out.write(bytes);
            out.flush();
        } catch (IOException | CryptoException e) {
            throw new TransportException(e);
        }
    }

    /** Blocks for the next SMB2 message from the server, skipping keep-alive frames. */
    public Packet read() throws TransportException {
        try {
            while (true) {
                int type = in.readUnsignedByte();
                // Rebuilds the 24-bit length from one byte followed by one big-endian short.
                int length = (in.readUnsignedByte() << 16) | in.readUnsignedShort();
                byte[] raw = new byte[length];
                in.readFully(raw);
                // Frames of any other type are still read in full and then dropped, which keeps
                // the stream aligned on frame boundaries.
                if (type == 0) {
                    return Packet.parse(raw);
                }
            }
        } catch (IOException | DeviceUtils e) {
            throw new TransportException(e);
        }
    }

    @Override
    public boolean isConnected() {
        return socket.isConnected() && !socket.isClosed();
    }

    @Override
    public void disconnect() throws IOException {
        socket.close();
    }
}
