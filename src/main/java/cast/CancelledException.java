package cast;

import org.fourthline.cling.support.lastchange.EventedValue;

/** Callbacks of a cast device connection: failures, device refresh and evented state changes. */
public interface CancelledException {
    void handleConnectError();

    void handleDisconnect();

    void refreshDevice();

    void handleEvent(String name, EventedValue value);
}
