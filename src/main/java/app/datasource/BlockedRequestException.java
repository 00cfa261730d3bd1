package app.datasource;

import java.io.IOException;

/** A request was refused before it was sent (for instance cleartext traffic not permitted). */
public class BlockedRequestException extends IOException {
    public BlockedRequestException(String message) {
        super(message);
    }
}
