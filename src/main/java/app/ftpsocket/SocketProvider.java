package app.ftpsocket;

import javax.net.SocketFactory;

/** Socket factory of the FTP control and data connections. */
public final class SocketProvider {
    public static final SocketFactory factory = SocketFactory.getDefault();

    private SocketProvider() {
    }
}
