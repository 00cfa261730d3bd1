/*
 * Writes the type id, then 48, then the longs 48 and 0, then val's bytes and the signature. val
 * and signature must both be non-null byte arrays.
 */
package protocol;

import app.binary.BinaryReader;

public final class CertAttribute extends Attribute {
    public CertAttribute(AttributeId type) {super(type);}
    public byte[] signature;
    @Override
    public final void write(BinaryReader out) {
        out.putInt((int)this.type.getValue());
        out.putInt(48);
        out.putLong(48L);
        out.putLong(0L);
        out.putBytes(((byte[])this.val).length,(byte[])this.val);
        out.putBytes(signature.length,signature);
    }
}
