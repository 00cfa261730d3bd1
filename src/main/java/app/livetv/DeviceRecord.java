/*
 * Pairs a Cling UPnP device with a display title and URL.
 */
package app.livetv;

import org.fourthline.cling.model.meta.Device;

public final class DeviceRecord {
    public Device device;
    public String title;
    public String url;
}
