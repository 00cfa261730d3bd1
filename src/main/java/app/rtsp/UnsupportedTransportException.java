package app.rtsp;

import app.errors.RtspRequestException;

/** The server refused a SETUP whose transport was not interleaved over TCP. */
public class UnsupportedTransportException extends RtspRequestException {
    public UnsupportedTransportException(String message) {
        super(message);
    }
}
