/*
 * Builds an SMB2 CANCEL packet for a request that is still outstanding and sends it through the
 * connection's dispatcher. The dialect comes from the connection's negotiated protocol, and the
 * header carries the target request's message id. When the target has an async id, the packet is
 * marked async and carries that id too. A send failure is logged, not thrown.
 */
package app.smb.session;

import app.smb.errors.TransportException;
import app.smb.messages.CommandCode;
import app.smb.messages.Dialect;
import app.smb.messages.MessageFlag;
import app.smb.messages.Packet;
import app.smb.messages.PacketHeader;
import app.smb.packets.SimplePacket;

public final class CancelRequest {
    public final Connection context;
    public final Session request;
    public final long messageId;

    public CancelRequest(Connection context, Session request, long messageId) {
        this.context = context;
        this.request = request;
        this.messageId = messageId;
    }

    /**
     * Sends this cancel request.
     */
    public final void send() {
        var session = context.connectionInfo.protocol;
        var dialect = (Dialect) session.elements;
        var requestId = request.asyncId;
        var command = CommandCode.SMB2_CANCEL;
        Packet cancelPacket = new SimplePacket(0x4, dialect, command, messageId, 0L);
        var header = (PacketHeader) cancelPacket.header;
        // The packet is built with this object's messageId, then its header is pointed at the
        // target request's id, which is the request being cancelled.
        header.messageId = request.messageId;

        // An async id of 0 is treated as none, so the cancel stays synchronous.
        if (requestId != 0) {
            header.flags |= MessageFlag.SMB2_FLAGS_ASYNC_COMMAND.getValue();
            ((PacketHeader) cancelPacket.header).asyncId = requestId;
        }
        try {
            // Lets the checked exception be caught.
            if (false) {
                throw (TransportException) null;
            }
            context.dispatcher.route(messageId).send(cancelPacket);
        } catch (TransportException e) {
            Connection.log.error("Failed to send {}", cancelPacket);
        }
    }
}
