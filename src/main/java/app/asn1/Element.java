/*
 * Base for decoded elements: passes the type identifier up to Asn1Value and keeps the element's
 * encoded bytes when a caller supplies them.
 */
package app.asn1;

import encoding.Asn1Type;
import encoding.Asn1Value;

public abstract class Element extends Asn1Value {
	
	public byte[] bytes;

	public Element(Asn1Type identifier, byte[] bytes) {
		super(identifier);
		this.bytes = bytes;
	}
	
	/**
	 * Leaves bytes null, as used by subclasses built from a value.
	 */
	public Element(Asn1Type identifier) {
		super(identifier);
	}
}
