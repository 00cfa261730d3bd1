/*
 * Final BinaryBuffer subtype whose constructors only pass the data, flag and byte order up.
 */
package app.binary;

public final class BinaryReader extends BinaryBuffer {
    public BinaryReader() {
    }

    public BinaryReader(byte[] data, boolean flag, Endianness endianness) {
        super(data, flag, endianness);
    }
}
