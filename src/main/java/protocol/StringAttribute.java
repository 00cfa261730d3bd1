/*
 * Writes the type id, then a length of two bytes per char ("ab" gives 4), then the text encoded
 * with Charsets.UTF_16.
 */
package protocol;

import app.binary.BinaryReader;

import app.util.Charsets;

public final class StringAttribute extends Attribute {

    public StringAttribute(AttributeId type) {super(type);}
    public StringAttribute(AttributeId type, Object val) {super(type,val);}

    @Override
    public final void write(BinaryReader out) {
        out.putInt((int)this.type.getValue());
        out.putInt(((String)this.val).length()*2); // two bytes per char
        out.putString((String)this.val, Charsets.UTF_16);
    }

}
