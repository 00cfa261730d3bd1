/*
 * Crypto failure reported as a WebServerException that carries only a message.
 */
package app.crypto2;

import app.server.WebServerException;

public final class CryptoException extends WebServerException {
    public CryptoException(String message) {
        super(message);
    }
}
