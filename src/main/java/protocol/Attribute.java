/*
 * Base of typed values that serialize themselves through write; toString shows the type's name and
 * the value.
 */
package protocol;

import app.binary.BinaryReader;

public abstract class Attribute {
    public final AttributeId type;
    public Object val;

    public Attribute(AttributeId type) { this.type = type; }
    public Attribute(AttributeId type, Object val) { this.type = type; this.val = val; }

    @Override public final String toString() { return "AvPair{avId=" + type.name() + ", value=" + val + "}"; }
    public abstract void write(BinaryReader out);
}
