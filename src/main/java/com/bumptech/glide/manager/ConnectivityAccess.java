package com.bumptech.glide.manager;

import java.lang.reflect.Method;

/**
 * Tells Glide's pre-API-24 connectivity monitor (a private nested class) that connectivity
 * changed, by reflection.
 */
public final class ConnectivityAccess {

    private ConnectivityAccess() {
    }

    public static void onConnectivityChange(Object monitor) {
        try {
            Method method = monitor.getClass().getDeclaredMethod("onConnectivityChange");
            method.setAccessible(true);
            method.invoke(monitor);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
