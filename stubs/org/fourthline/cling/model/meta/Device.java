// Stand-in for Cling's org.fourthline.cling.model.meta.Device: a UPnP device found on the network.
package org.fourthline.cling.model.meta;

/**
 * A device with its identity and details. Two devices are equal when their UDNs are equal.
 */
public class Device {

    private final DeviceIdentity identity;
    private final DeviceDetails details;

    public Device(DeviceIdentity identity, DeviceDetails details) {
        this.identity = identity;
        this.details = details;
    }

    public DeviceIdentity getIdentity() {
        return identity;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Device && identity.getUdn().equals(((Device) other).identity.getUdn());
    }

    @Override
    public int hashCode() {
        return identity.getUdn().hashCode();
    }
}
