package app.smb.ops;

import app.smb.context.RequestContext;

/** The step a handler runs for one request packet. */
public interface PacketAction {
    Object apply(RequestContext context);
}
