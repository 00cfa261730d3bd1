/*
 * Pairs wrapped cipher parameters with an extra byte payload; both fields are public and mutable.
 */
package app.keys;

import app.crypto.CipherParams;

public final class ChainedPayload implements CipherParams {

    public CipherParams wrapped;

    public byte[] payload;

}
