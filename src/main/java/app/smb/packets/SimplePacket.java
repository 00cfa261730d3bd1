package app.smb.packets;

import app.smb.messages.CommandCode;
import app.smb.messages.Dialect;
import app.smb.messages.Packet;

/** A request whose body holds only its structure size and a reserved field (cancel, echo). */
public final class SimplePacket extends Packet {
    public SimplePacket(int structureSize, Dialect dialect, CommandCode command, long messageId, long sessionId) {
        super(structureSize, dialect, command, messageId, sessionId);
    }
}
