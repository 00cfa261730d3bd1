/*
 * Writes a type id, a length and raw bytes, or only the id and a zero length when ai is not 0.
 */
package protocol;

import app.binary.BinaryReader;

public final class BytesAttribute extends Attribute {
    public final int ai;
    public BytesAttribute(AttributeId type,int item) {super(type);this.ai=item;}
    @Override
    public final void write(BinaryReader out) {
        // With ai 0 and a 3-byte val, writes the id, then 3, then those 3 bytes; val must be a
        // byte[].
        switch(ai){
            case 0:{
                out.putInt((int)this.type.getValue());
                out.putInt(((byte[])this.val).length);
                out.putBytes(((byte[])this.val).length,(byte[])this.val);
            }return;
            default:out.putInt((int)this.type.getValue()); out.putInt(0);return;
        }
    }
}
