/*
 * Bundles what one channel of a connection holds: the owning Connection, its Transport, the
 * channel options and a Registry created with argument 0, all set once at construction.
 */
package app.smb.session;

import app.data.Registry;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.smb.messages.ShareAccess;
import app.smb.transport.Transport;

import java.util.EnumSet;

public final class ChannelContext {
    public final Connection context;
    public final Transport transport;
    public final Registry buffer = new Registry(0);
    public final ChannelOptions options;

    public static final Logger log = LoggerFactory.getLogger(ChannelContext.class);

    public ChannelContext(Connection context, Transport transport, ChannelOptions options) {
        EnumSet.noneOf(ShareAccess.class);
        this.context = context;
        this.transport = transport;
        this.options = options;
    }
}
