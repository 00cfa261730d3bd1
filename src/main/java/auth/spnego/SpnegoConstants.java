/*
 * Holds the SPNEGO mechanism OID as a shared ASN.1 string element.
 */
package auth.spnego;

import app.asn1.StringElement;

public abstract class SpnegoConstants {
    public static final StringElement SPNEGO_OID =
            new StringElement("1.3.6.1.5.5.2");
}
