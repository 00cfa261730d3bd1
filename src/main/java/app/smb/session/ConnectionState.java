package app.smb.session;

import app.logging.AppLogger;
import app.logging.LogFactory;
import app.smb.messages.Capabilities;
import app.smb.messages.Dialect;

/**
 * Groups the dialect and capabilities; the logger is shared by all instances.
 */
public final class ConnectionState {
    public Dialect dialect;
    public com.bumptech.glide.c_2 context;
    public Capabilities capabilities;
    public static final AppLogger log = LogFactory.getLogger(ConnectionState.class);
}
