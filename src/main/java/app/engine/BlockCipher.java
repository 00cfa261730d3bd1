package app.engine;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Hash function that CtrCipher feeds with nonce, counter and key to build keystream blocks. */
public final class BlockCipher {
    public final MessageDigest digest;
    public final int outputSize;

    public BlockCipher(String algorithm) throws NoSuchAlgorithmException {
        this.digest = MessageDigest.getInstance(algorithm);
        this.outputSize = digest.getDigestLength();
    }

    public void update(byte[] input, int offset, int length) {
        digest.update(input, offset, length);
    }

    /** Writes the digest into out and resets. */
    public void doFinal(byte[] out) {
        byte[] result = digest.digest();
        System.arraycopy(result, 0, out, 0, Math.min(result.length, out.length));
    }
}
