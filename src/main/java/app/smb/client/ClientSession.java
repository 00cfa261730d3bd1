package app.smb.client;

/** An authenticated SMB session with the server it belongs to. */
public final class ClientSession {
    public final Context context;

    public ClientSession(Context context) {
        this.context = context;
    }

    /** Session id and target server. */
    public static final class Context {
        public Long sessionId;
        public Target target;
    }

    /** The server a session is bound to. */
    public static final class Target {
        public String name;
    }
}
