package app.smb.security;

/** Creates the crypto primitives the SMB client signs and encrypts with. */
public final class SecurityProvider {
    public MacAlgorithm getMac(String name) throws CryptoException {
        return new MacAlgorithm(name);
    }
}
