/*
 * Holds a decoded boolean element with its raw encoded bytes; value is false until a caller
 * assigns it.
 */
package app.asn1;

import encoding.Asn1Type;

public final class BooleanElement extends Element {
	public boolean value;

	@Override
	public Object getValue() {
		return this.value;
	}
	
	public BooleanElement(Asn1Type identifier, byte[] bytes) {
		super(identifier, bytes);	
	}
}
