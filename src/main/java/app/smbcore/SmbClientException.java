package app.smbcore;

/** Unchecked error of the SMB client. */
public class SmbClientException extends RuntimeException {
    public SmbClientException(String message) {
        super(message);
    }

    public SmbClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
