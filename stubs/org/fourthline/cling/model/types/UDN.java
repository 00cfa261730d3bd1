// Stand-in for Cling's org.fourthline.cling.model.types.UDN: a UPnP unique device name.
package org.fourthline.cling.model.types;

/**
 * A device's unique name, compared by its identifier (the part after "uuid:").
 */
public final class UDN {

    private final String identifierString;

    public UDN(String identifierString) {
        String id = identifierString == null ? "" : identifierString.trim();
        this.identifierString = id.regionMatches(true, 0, "uuid:", 0, 5) ? id.substring(5) : id;
    }

    public String getIdentifierString() {
        return identifierString;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UDN && identifierString.equals(((UDN) other).identifierString);
    }

    @Override
    public int hashCode() {
        return identifierString.hashCode();
    }

    @Override
    public String toString() {
        return "uuid:" + identifierString;
    }
}
