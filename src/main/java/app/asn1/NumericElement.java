/*
 * Holds a decoded numeric element as a BigInteger under any identifier given; value stays null
 * until a caller assigns it.
 */
package app.asn1;

import encoding.Asn1Type;

import java.math.BigInteger;

public final class NumericElement extends Element {
	public BigInteger value;

	@Override
	public Object getValue() {
		return this.value;		 	
	}
	
	public NumericElement(Asn1Type identifier, byte[] bytes) {
		super(identifier, bytes);	
	}
}
