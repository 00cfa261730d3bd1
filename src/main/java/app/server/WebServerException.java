package app.server;

/** Unchecked error raised by the local web server and its helpers. */
public class WebServerException extends RuntimeException {
    public WebServerException(String message) {
        super(message);
    }
}
