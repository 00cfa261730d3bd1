package app.player;

import java.io.IOException;

/** Media data could not be parsed. */
public class FormatException extends IOException {
    public FormatException(String message) {
        super(message);
    }
}
