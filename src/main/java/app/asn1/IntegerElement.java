/*
 * Wraps an INTEGER element as a final BigInteger with the identifier fixed to INTEGER; the
 * one-argument constructor leaves the encoded bytes null.
 */
package app.asn1;

import encoding.Asn1Type;

import java.math.BigInteger;

public final class IntegerElement extends Element {	
	public final BigInteger value;

	@Override
	public Object getValue() {
		return this.value;
	}
	
	public IntegerElement(BigInteger value, byte[] bytes) {
		super(Asn1Type.INTEGER, bytes);
		this.value = value;		
	}
	
	public IntegerElement(BigInteger value) {
		super(Asn1Type.INTEGER);
		this.value = value;		
	}
}
