package app.crypto2;

import javax.crypto.spec.SecretKeySpec;

/** Session key material and its state flags. */
public final class CryptoKeys {
    public byte[] iv;
    public SecretKeySpec encryptionKey;
    public SecretKeySpec macKey;
    public SecretKeySpec sessionKey;
    public SecretKeySpec authKey;
    /**
     * Both flags start false. Key fields stay null until assigned.
     */
    public boolean ready = false;
    public boolean verified = false;
}
