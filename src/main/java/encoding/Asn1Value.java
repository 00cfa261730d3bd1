package encoding;

/** Base of every ASN.1 value: carries its tag and exposes the decoded value. */
public abstract class Asn1Value {
    public final Asn1Type tag;

    public Asn1Value(Asn1Type tag) {
        this.tag = tag;
    }

    public abstract Object getValue();

    @Override
    public String toString() {
        return String.valueOf(getValue());
    }
}
