/*
 * Three BigInteger values used as cipher parameters, compared by value. equals and hashCode both
 * combine all three fields. Only the third may be null; first and second are dereferenced
 * directly.
 */
package app.keys;

import app.crypto.CipherParams;

import java.math.BigInteger;

public final class BigIntegerTriple implements CipherParams {

    public BigInteger first;

    public BigInteger second;

    public BigInteger third;

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BigIntegerTriple)) {
            return false;
        }

        BigIntegerTriple mOne = (BigIntegerTriple) obj;

        // A null third matches only another null third. A non-null one must be equal by
        // BigInteger.equals.
        BigInteger mThirdVal = this.third;
        if (mThirdVal != null) {
            if (!mThirdVal.equals(mOne.third)) {
                return false;
            }
        } else if (mOne.third != null) {
            return false;
        }
        return mOne.second.equals(this.second) && mOne.first.equals(this.first);
    }

    @Override
    public final int hashCode() {
        BigInteger mThirdVal = this.first;
        BigInteger mSecondVal = this.second;
        // XOR of the three field hashes, with a null third adding 0, so equal triples get equal
        // hashes.
        int result = mSecondVal.hashCode() ^ mThirdVal.hashCode();

        BigInteger sl = this.third;
        int slHash = sl != null ? sl.hashCode() : 0;
        return result ^ slHash;
    }


}
