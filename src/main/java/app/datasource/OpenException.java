package app.datasource;

import java.io.IOException;

/** A data channel could not be opened. */
public class OpenException extends IOException {
    public OpenException(Throwable cause) {
        super(cause);
    }
}
