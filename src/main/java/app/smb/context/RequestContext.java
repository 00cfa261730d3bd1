package app.smb.context;

/** State of one SMB request as it passes through the handlers. */
public final class RequestContext {
    public long messageId;
    public long status;
    public Object result;
}
