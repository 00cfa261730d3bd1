package app.smb.session;

/** Per-channel settings of the SMB client. */
public final class ChannelOptions {
    public boolean signingRequired;
    public boolean encryptData;
    public int readBufferSize = 1024 * 1024;
    public int writeBufferSize = 1024 * 1024;
    public long timeoutMillis = 60000L;
}
