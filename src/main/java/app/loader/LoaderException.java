package app.loader;

import java.io.IOException;

/** A loader failed in a way that must not be retried. */
public class LoaderException extends IOException {
    public LoaderException(Throwable cause) {
        super(cause);
    }
}
