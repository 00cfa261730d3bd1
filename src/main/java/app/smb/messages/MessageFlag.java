/*
 * Header flag bits: Packet.toBytes sets the signed bit when a signing key is present and checks
 * the async bit to choose the header layout.
 */
package app.smb.messages;

/** Flags of the SMB2 packet header. */
public enum MessageFlag {
    SMB2_FLAGS_SERVER_TO_REDIR(0x00000001L),
    SMB2_FLAGS_ASYNC_COMMAND(0x00000002L),
    SMB2_FLAGS_RELATED_OPERATIONS(0x00000004L),
    SMB2_FLAGS_SIGNED(0x00000008L),
    SMB2_FLAGS_DFS_OPERATIONS(0x10000000L),
    SMB2_FLAGS_REPLAY_OPERATION(0x20000000L);

    private final long value;

    MessageFlag(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
