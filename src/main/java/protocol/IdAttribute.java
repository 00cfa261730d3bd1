/*
 * Writes a Timestamp as the type id, then 8, then its low and high 32-bit halves; e.g. 0x100000002
 * gives 2 then 1.
 */
package protocol;

import time.Timestamp;

import app.binary.BinaryReader;

public final class IdAttribute extends Attribute {
    public IdAttribute(AttributeId type) {super(type);}
    @Override
    public final void write(BinaryReader out) {
        out.putInt((int)this.type.getValue());
        out.putInt(8);
        final long val = ((Timestamp) this.val).value;
        out.putLong(val &0xFFFFFFFFL);
        out.putLong(val>>32 &0xFFFFFFFFL);
    }
}
