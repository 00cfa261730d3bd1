package app.smb.messages;

/** An SMB2 message: its header plus the body structure size. */
public class Packet {
    public final PacketHeader header = new PacketHeader();
    public final int structureSize;

    public Packet(int structureSize, Dialect dialect, CommandCode command, long messageId, long sessionId) {
        this.structureSize = structureSize;
        header.dialect = dialect;
        header.command = command;
        header.messageId = messageId;
        header.sessionId = sessionId;
    }

    @Override
    public String toString() {
        return header.command + " with message id << " + header.messageId + " >>";
    }
}
