/*
 * Holds element text: the decoding constructor keeps raw bytes with value unset, while the String
 * constructor tags it STRING and leaves bytes null.
 */
package app.asn1;

import encoding.Asn1Type;

public final class StringElement extends Element {
	public String value;

	@Override
	public Object getValue() {
		return this.value;
	}
	
	public StringElement(Asn1Type identifier, byte[] bytes) {
		super(identifier, bytes);
	}
	
	public StringElement(String value) {
		super(Asn1Type.STRING);
		this.value = value;
	}
}
