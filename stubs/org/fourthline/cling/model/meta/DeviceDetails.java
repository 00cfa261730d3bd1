// Stand-in for Cling's org.fourthline.cling.model.meta.DeviceDetails.
package org.fourthline.cling.model.meta;

/**
 * The descriptive details of a device; here only its friendly name.
 */
public class DeviceDetails {

    private final String friendlyName;

    public DeviceDetails(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
