/*
 * Represents a null element: getValue returns null in every case, and EMPTY is a zero-length byte
 * array.
 */
package app.asn1;

import encoding.Asn1Type;

public final class NullElement extends Element {
	public static final byte[] EMPTY = {};
	
	@Override
	public Object getValue() {
		return null;
	}
	
	public NullElement(Asn1Type identifier, byte[] bytes) {
		super(identifier, bytes);
	}
}
