package app.bridge;

/** Holds the running local server, so script playback can set its playlist state. */
public final class ProxyServer {
    public static final ProxyServer INSTANCE = new ProxyServer();
    public Object config;

    public static ProxyServer getInstance() {
        return INSTANCE;
    }
}
