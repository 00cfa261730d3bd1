/*
 * Cipher parameters made of three BigIntegers plus a ByteArrayKey. equals and hashCode use only
 * the three numbers, so instances that differ only in params compare equal.
 */
package app.keys;

import app.crypto.CipherParams;

import java.math.BigInteger;

public final class KeyParams implements CipherParams {
    public final BigInteger alpha;

    public final BigInteger beta;

    public final BigInteger gamma;

    public final ByteArrayKey params;

    public KeyParams(BigInteger v1, BigInteger v2, BigInteger v3, ByteArrayKey paramsKey) {

        // Argument order differs from field order: v1 goes to beta, v2 to gamma and v3 to alpha.
        this.alpha = v3;
        this.beta = v1;
        this.gamma = v2;
        this.params = paramsKey;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof KeyParams)) {
            return false;
        }
        KeyParams fst = (KeyParams) obj;
        return fst.beta.equals(this.beta) && fst.gamma.equals(this.gamma) && fst.alpha.equals(this.alpha);
    }

    @Override
    public final int hashCode() {
        return this.beta.hashCode() ^ this.gamma.hashCode() ^ this.alpha.hashCode();
    }

}
