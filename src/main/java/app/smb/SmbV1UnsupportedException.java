package app.smb;

import app.smbcore.SmbClientException;

/**
 * Signals that SMBv1 is not supported by SMBJ.
 */
public final class SmbV1UnsupportedException extends SmbClientException {
    /**
     * Fixed message; callers cannot supply their own text or cause.
     */
    public SmbV1UnsupportedException() {
        super("SMBv1 is not supported by SMBJ");
    }
}
