/*
 * Mutable per-connection record of the negotiated dialect, the security provider and the
 * capabilities; each stays null until assigned.
 */
package app.smb.session;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.smb.messages.Capabilities;
import app.smb.messages.Dialect;

public final class ConnectionState {
    public Dialect dialect;
    public app.smb.security.SecurityProvider context;
    public Capabilities capabilities;
    public static final Logger log = LoggerFactory.getLogger(ConnectionState.class);
}
