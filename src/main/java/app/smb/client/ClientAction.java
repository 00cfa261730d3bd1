package app.smb.client;

import app.smb.context.RequestContext;

/** A client call run against a request context. */
public interface ClientAction {
    Object run(RequestContext context);
}
