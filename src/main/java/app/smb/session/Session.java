/*
 * Records one sent request: its packet, message id and a UUID, plus a creation time and a trace
 * tag made from the message id's decimal text. asyncId starts at 0 and is read by CancelRequest.
 */
package app.smb.session;

import app.smb.context.Providers;
import app.smb.messages.Packet;
import app.smb.trace.TraceTag;

import java.util.Date;
import java.util.UUID;

public final class Session {
    public final Packet request;
    public final long messageId;
    public final UUID sessionId;
    public long asyncId;
    public final TraceTag traceTag;
    public final Date createdAt;

    public Session(Packet request, long messageId, UUID sessionId) {
        this.request = request;
        this.messageId = messageId;
        this.sessionId = sessionId;
        this.createdAt = new Date();
        var provider = Providers.DEFAULT;
        this.traceTag = new TraceTag(String.valueOf(messageId));
    }
}
