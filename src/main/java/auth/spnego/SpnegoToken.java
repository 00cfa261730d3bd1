/*
 * Base for SPNEGO token parsers: a subclass implements parseToken for a tagged ASN.1 token.
 * readMechTypes and readMechToken, available to subclasses, fill mechTypes and mechToken, or throw
 * SpnegoException on an unexpected shape.
 */
package auth.spnego;

import app.asn1.Element;
import app.asn1.StringElement;

import asn1object.TaggedObject;

import encoding.Asn1Value;

import java.util.ArrayList;
import java.util.List;

/** A SPNEGO negotiation token: the offered mechanism types and the inner mechanism token. */
public abstract class SpnegoToken {
    /**
     * Only ever appended to, so repeated reads accumulate in the order the OIDs were offered.
     */
    public final List<String> mechTypes = new ArrayList<>();
    public byte[] mechToken;

    public abstract void parseToken(TaggedObject token) throws SpnegoException;

    /** Collects the mechanism object identifiers from a value or a list of values. */
    protected void readMechTypes(Asn1Value value) throws SpnegoException {
        // A value whose content is iterable is read as a SEQUENCE whose every item must be a
        // StringElement OID; a lone StringElement counts as a single OID.
        Object inner = value.getValue();
        if (inner instanceof Iterable) {
            for (Object item : (Iterable<?>) inner) {
                if (!(item instanceof StringElement)) {
                    throw new SpnegoException("Expected the MechType (OBJECT IDENTIFIER) contents, not: " + item);
                }
                mechTypes.add(((StringElement) item).value);
            }
        } else if (value instanceof StringElement) {
            mechTypes.add(((StringElement) value).value);
        } else {
            throw new SpnegoException("Expected the MechTypes (SEQUENCE) contents, not: " + value);
        }
    }

    protected void readMechToken(Asn1Value value) throws SpnegoException {
        // The token must be an Element with non-null bytes, and that array is stored as the
        // reference given.
        if (!(value instanceof Element) || ((Element) value).bytes == null) {
            throw new SpnegoException("Expected the MechToken (OCTET_STRING) contents, not: " + value);
        }
        mechToken = ((Element) value).bytes;
    }
}
