package encoding;

/** An ASN.1 tag: class, number and whether the encoding is constructed. */
public final class Asn1Type {
    public static final int UNIVERSAL = 0;
    public static final int CONTEXT_SPECIFIC = 2;

    public static final Asn1Type INTEGER = new Asn1Type(UNIVERSAL, 2, false);
    /** Universal tag of string-valued elements such as object identifiers. */
    public static final Asn1Type STRING = new Asn1Type(UNIVERSAL, 6, false);

    public final int tagClass;
    public final int number;
    public final boolean constructed;

    public Asn1Type(int tagClass, int number, boolean constructed) {
        this.tagClass = tagClass;
        this.number = number;
        this.constructed = constructed;
    }

    @Override
    public String toString() {
        return "Asn1Type[" + tagClass + "," + number + (constructed ? ",constructed]" : "]");
    }
}
