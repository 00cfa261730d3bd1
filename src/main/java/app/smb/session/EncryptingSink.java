/*
 * Sits in front of another SmbBuffer and feeds every byte written through it into a MAC, then
 * passes the same bytes on unchanged, so the MAC covers exactly what the delegate receives. The
 * constructor must succeed with a key and provider from the SigningSetup before any write.
 */
package app.smb.session;

import app.binary.BufferWriter;
import app.smb.buffer.SmbBuffer;
import app.smb.packets.SigningSetup;
import app.smb.security.CryptoException;
import app.smb.security.MacAlgorithm;

import java.security.Key;

import javax.crypto.SecretKey;

public final class EncryptingSink extends SmbBuffer {
    public final MacAlgorithm cipher;
    public final SmbBuffer next;

    public EncryptingSink(SigningSetup setup, SmbBuffer delegate) throws CryptoException {
        this.next = delegate;

        Key key = (SecretKey) setup.secretKey;
        app.smb.security.SecurityProvider cryptoContext = ((CryptoHolder) setup.holder).cryptoContext;
        // The MAC is picked by the key's own algorithm name and initialised with its encoded
        // bytes; a CryptoException here aborts construction.
        cipher = cryptoContext.getMac(key.getAlgorithm());
        cipher.init(key.getEncoded());
    }

    @Override
    public void write(SmbBuffer buffer) {
        cipher.update(buffer.data, buffer.readPosition, buffer.available());
        next.write(buffer);
    }

    @Override
    public BufferWriter finishWith(int count, byte[] bytes) {
        cipher.update(bytes, 0, count);
        next.finishWith(count, bytes);
        // Returns the sink, not the delegate, so chained writes keep updating the MAC.
        return this;
    }

    @Override
    public void writeByte(byte b) {
        cipher.updateByte(b);
        next.writeByte(b);
    }
}
