package app.ssl;

import javax.net.ssl.SSLSocketFactory;

/** The TLS socket factory of the netdisk clients: the platform default. */
public final class SslHelper {
    public static final SSLSocketFactory INSTANCE = (SSLSocketFactory) SSLSocketFactory.getDefault();

    private SslHelper() {
    }
}
