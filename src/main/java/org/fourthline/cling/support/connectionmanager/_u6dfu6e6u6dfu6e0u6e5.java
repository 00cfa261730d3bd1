package org.fourthline.cling.support.connectionmanager;

/** State resolvers of the flattened startup code. */
public final class _u6dfu6e6u6dfu6e0u6e5 {

    public static int _ۣ۟ۡۡۧ(String key) {
        return key.hashCode();
    }
}
