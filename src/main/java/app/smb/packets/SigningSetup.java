package app.smb.packets;

import app.smb.session.CryptoHolder;

import javax.crypto.SecretKey;

/** Signing key of a session and the holder of its crypto provider. */
public final class SigningSetup {
    public final SecretKey secretKey;
    public final CryptoHolder holder;

    public SigningSetup(SecretKey secretKey, CryptoHolder holder) {
        this.secretKey = secretKey;
        this.holder = holder;
    }
}
