package app.rtsp;

/** The Session header a SETUP answer gives: the session id and its timeout. */
public final class SessionId {
    public final String id;
    public final long timeoutMs;

    public SessionId(String id, long timeoutMs) {
        this.id = id;
        this.timeoutMs = timeoutMs;
    }
}
