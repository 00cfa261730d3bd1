package app.status;

/** A runtime state for a status line: a short value and a full message. */
public class StatusResult {
    public final String value;
    public final String message;

    public StatusResult(String value, String message) {
        this.value = value;
        this.message = message;
    }
}
