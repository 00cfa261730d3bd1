package asn1object;

import encoding.Asn1Type;
import encoding.Asn1Value;

/** A context-specific tagged ASN.1 value wrapping one inner value. */
public final class TaggedObject extends Asn1Value {
    public final Asn1Value object;

    public TaggedObject(Asn1Type tag, Asn1Value object) {
        super(tag);
        this.object = object;
    }

    public Asn1Value getObject() {
        return object;
    }

    @Override
    public Object getValue() {
        return object;
    }
}
