/*
 * Mutable SMB2 header fields of one packet; creditCharge starts at 1, and Connection.send
 * overwrites messageId and both credit fields.
 */
package app.smb.messages;

/** SMB2 packet header fields. */
public final class PacketHeader {
    public Dialect dialect;
    public CommandCode command;
    public int creditCharge = 1;
    public int creditRequest;
    public long messageId;
    public long asyncId;
    public long sessionId;
    public long treeId;
    public long flags;
    public long status;
}
