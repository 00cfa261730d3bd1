/*
 * Wraps one javax.crypto.Mac chosen by name and turns provider errors into CryptoException. init()
 * must run before update or doFinal, and doFinal resets the Mac so it can be reused with the same
 * key.
 */
package app.smb.security;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** A message authentication code over javax.crypto.Mac. */
public final class MacAlgorithm {
    public final Mac mac;

    public MacAlgorithm(String name) throws CryptoException {
        try {
            this.mac = Mac.getInstance(name);
        } catch (GeneralSecurityException e) {
            throw new CryptoException(e);
        }
    }

    public void init(byte[] key) throws CryptoException {
        try {
            // The key spec takes the Mac's own algorithm name, so the key is never bound to a
            // different algorithm.
            mac.init(new SecretKeySpec(key, mac.getAlgorithm()));
        } catch (GeneralSecurityException e) {
            throw new CryptoException(e);
        }
    }

    public void update(byte[] bytes, int offset, int length) {
        mac.update(bytes, offset, length);
    }

    public void updateByte(byte b) {
        mac.update(b);
    }

    public byte[] doFinal() {
        return mac.doFinal();
    }
}
