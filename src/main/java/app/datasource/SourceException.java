package app.datasource;

import java.io.IOException;

/** A data source failed; reason tells why (2008: position out of range). */
public class SourceException extends IOException {
    public static final int DEFAULT_REASON = 2000;

    public final int reason;

    public SourceException(int reason) {
        this.reason = reason;
    }

    public SourceException(String message, int reason) {
        super(message);
        this.reason = reason;
    }
}
