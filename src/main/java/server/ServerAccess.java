package server;

import app.bridge.MultiHandler;

/**
 * Address of the phone-control server.
 */
public class ServerAccess {

    public static String getAddress() {
        return MultiHandler.getInstance().getUrl();
    }
}
