package app.smb.messages;

/** Capability bits the server announced during negotiation. */
public final class Capabilities {
    public long value;

    public boolean has(long bit) {
        return (value & bit) != 0;
    }
}
