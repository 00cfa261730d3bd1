// Stand-in for Cling's org.fourthline.cling.model.meta.DeviceIdentity.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.UDN;

/**
 * Identifies a device by its UDN.
 */
public class DeviceIdentity {

    private final UDN udn;

    public DeviceIdentity(UDN udn) {
        this.udn = udn;
    }

    public UDN getUdn() {
        return udn;
    }
}
