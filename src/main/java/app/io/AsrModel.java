package app.io;

/** Reads an image header from a byte source: whole bytes, big-endian 8/16-bit values and skips. */
public interface AsrModel {
    int read(byte[] buffer, int length);

    short readUnsignedByte() throws EndOfDataException;

    int readUnsignedShort() throws EndOfDataException;

    long skip(long count);
}
