/*
 * Writes the type id, then 4, then val unboxed as a long, so a null val throws
 * NullPointerException.
 */
package protocol;

import app.binary.BinaryReader;

public final class LongAttribute extends Attribute {
    public LongAttribute(AttributeId type) {super(type);}
    public LongAttribute(AttributeId type, Object val) {super(type,val);}
    @Override
    public final void write(BinaryReader out) { out.putInt((int)this.type.getValue()); out.putInt(4); out.putLong((Long)this.val); }
}
