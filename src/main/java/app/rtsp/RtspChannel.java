/*
 * Runs one RTSP connection over a socket. open builds the StreamWriter used by send and starts a
 * daemon reader thread, so open must come before send. The reader tells interleaved binary frames,
 * which start with '$', apart from text messages. Frames go straight to the session's data
 * listener on the reader thread. Messages are collected as their lines, an empty separator and an
 * optional body, then posted to the handler as a BackgroundTask of kind 22.
 */
package app.rtsp;

import android.os.Handler;

import com.google.common.collect.ImmutableList;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import app.audio.OwnerRef;
import app.errors.RtspRequestException;
import app.tasks.BackgroundTask;

/**
 * One RTSP connection: reads messages and interleaved RTP frames from the socket, hands each
 * message (its lines, then the body) to listener on the session's handler, and sends through
 * its StreamWriter.
 */
public final class RtspChannel {
    public volatile boolean closed;
    /**
     * Its target must be the RtspSession; the reader casts it and passes the ref on to each
     * BackgroundTask.
     */
    public final OwnerRef listener;
    private final Handler handler;
    private Socket socket;
    private StreamWriter sender;

    public RtspChannel(OwnerRef listener, Handler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    public void open(Socket socket) throws IOException {
        this.socket = socket;
        this.sender = new StreamWriter(socket.getOutputStream(), this);
        // The buffer keeps the byte-by-byte header reads from going to the socket one at a time.
        DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream(), 65536));
        Thread reader = new Thread(() -> readLoop(in), "ku9-rtsp-reader");
        // Daemon, so a blocked read does not keep the process alive.
        reader.setDaemon(true);
        reader.start();
    }

    public void send(ImmutableList<String> message) {
        sender.send(message);
    }

    public void close() {
        closed = true;
        if (sender != null) {
            sender.close();
        }
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
    }

    private void readLoop(DataInputStream in) {
        RtspSession session = (RtspSession) listener.target;
        try {
            while (!closed) {
                int first = in.read();
                if (first < 0) {
                    throw new IOException("RTSP connection closed");
                }
                // A frame is one channel byte, a big-endian two-byte length and that many bytes;
                // e.g. 24 01 00 0C carries 12 bytes on channel 1.
                if (first == '$') {
                    int channel = in.readUnsignedByte();
                    byte[] packet = new byte[in.readUnsignedShort()];
                    in.readFully(packet);
                    session.listener.onData(channel, packet);
                    continue;
                }
                ImmutableList.Builder<String> lines = ImmutableList.builder();
                int contentLength = 0;
                // The byte already read starts the first line, so it is not lost.
                String line = readLine(in, first);
                while (!line.isEmpty()) {
                    lines.add(line);
                    // Header names match case-insensitively, and 15 is the length of
                    // "content-length:"; a bad number throws and ends the loop as an error.
                    if (line.toLowerCase(Locale.US).startsWith("content-length:")) {
                        contentLength = Integer.parseInt(line.substring(15).trim());
                    }
                    line = readLine(in, in.read());
                }
                // The empty element marks where the headers end; a body, if any, follows as one
                // more element.
                lines.add("");
                if (contentLength > 0) {
                    byte[] body = new byte[contentLength];
                    in.readFully(body);
                    lines.add(new String(body, StandardCharsets.UTF_8));
                }
                handler.post(new BackgroundTask(listener, lines.build(), 22));
            }
        } catch (IOException | RuntimeException e) {
            // After close the failure is expected and dropped; otherwise it reaches the session on
            // the handler.
            if (!closed) {
                handler.post(() -> RtspSession.dispatchError(session, new RtspRequestException(e)));
            }
        }
    }

    private static String readLine(DataInputStream in, int first) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b = first;
        // Lines end at LF and every CR is dropped, so CRLF and a bare LF both work; end of stream
        // mid-line is an error.
        while (b != '\n') {
            if (b < 0) {
                throw new IOException("RTSP connection closed");
            }
            if (b != '\r') {
                line.write(b);
            }
            b = in.read();
        }
        return line.toString("UTF-8");
    }
}
