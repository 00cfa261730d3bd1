package app.smb.errors;

import java.io.IOException;

/** A packet could not be sent or received over the SMB transport. */
public class TransportException extends IOException {
    public TransportException(String message) {
        super(message);
    }

    public TransportException(Throwable cause) {
        super(cause);
    }
}
