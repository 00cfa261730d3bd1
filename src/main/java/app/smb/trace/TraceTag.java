package app.smb.trace;

/** Label that ties log lines to one request. */
public final class TraceTag {
    public final String value;

    public TraceTag(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
