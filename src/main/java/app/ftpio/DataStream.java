package app.ftpio;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

/** A file download over an FTP data connection; closing it closes the connection and reads the transfer reply. */
public final class DataStream extends FilterInputStream {
    public final Socket socket;
    public final Runnable onClose;
    private boolean closed;

    public DataStream(Socket socket, InputStream in, Runnable onClose) {
        super(in);
        this.socket = socket;
        this.onClose = onClose;
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        try {
            super.close();
        } finally {
            socket.close();
            if (onClose != null) {
                onClose.run();
            }
        }
    }
}
