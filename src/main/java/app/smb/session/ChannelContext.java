package app.smb.session;

import app.data.Registry;
import app.logging.AppLogger;
import app.logging.LogFactory;
import app.smb.messages.ShareAccess;
import app.smb.transport.Transport;

import java.util.EnumSet;

/**
 * context, transport and options are fixed at construction; each instance gets its own Registry.
 */
public final class ChannelContext {
    public final Connection context;
    public final Transport transport;
    public final Registry buffer = new Registry(0);
    public final ChannelOptions options;

    public static final AppLogger log = LogFactory.getLogger(ChannelContext.class);

    public ChannelContext(Connection context, Transport transport, ChannelOptions options) {
        EnumSet.noneOf(ShareAccess.class);
        this.context = context;
        this.transport = transport;
        this.options = options;
    }
}
