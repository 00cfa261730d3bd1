package app.errors;

import java.io.IOException;

/** An RTSP request that the server refused or whose answer could not be used. */
public class RtspRequestException extends IOException {
    public RtspRequestException(String message) {
        super(message);
    }

    public RtspRequestException(Throwable cause) {
        super(cause);
    }
}
